package com.cyvolio.udisk;

import com.cyvolio.downloadprovider.common.task.CompletionCallback;

/**
 * No-op completion callback, for callers that must pass one but ignore completion.
 */
class EmptyCallback implements CompletionCallback {

	@Override
	public void onComplete() {
		// do nothing here
	}

}
