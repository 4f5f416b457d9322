package com.cyvolio.udisk.ui;

class BackPressListener implements OnBackListener {

    final PicturesActivity activity;

    BackPressListener(PicturesActivity picturesActivity) {
        activity = picturesActivity;
    }

    /**
     * From mode 0, back switches to mode 1 and stays. Otherwise it finishes, setting result 100
     * only when the bottom bar reports changes (isConnected).
     */
    @Override
    public void onBack() {
        if (activity.mode == 0) {
            activity.setMode(1);
        } else {
            if (activity.bottomBar.isConnected()) {
                activity.setResult(100);
            }
            activity.finish();
        }
    }
}
