package com.example.textreader;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dm.common.BookReader;
import com.dm.common.DownloadHelper;
import com.dm.common.StorageUtils;
import com.dm.common.WaitingDialog;
import com.norvinia.model.PageInfo;
import com.norvinia.source.SourceConfig;
import com.norvinia.source.SourceType;
import com.norvinia.util.ActivityCollector;
import com.norvinia.util.FileHelper;
import com.norvinia.util.FileUtils;
import com.norvinia.util.NameUtils;
import com.norvinia.util.PaginateThread;
import com.norvinia.util.PathUtils;
import com.norvinia.view.NorviNiaView;
import com.norvinia.view.SimpleProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class SimpleTextReaderActivity extends Activity{
	
	/**
	 * Local .txt path that a remote book is cached to; it is set only in onCreate's http branch,
	 * from the cache directory plus PathUtils.getCacheName of the URL.
	 */
	String cachedFilePath;

	private String filePathExtra;
	/**
	 * Per-page offsets: getTotalCharsSkip gives the characters before a page and getCurPageChars
	 * gives its length. readPageText reads both, and loadBookState takes the page count from the
	 * list's size.
	 */
	ArrayList<PageInfo> pageList;
	/**
	 * Detected from the file on the first readPageText call and reused for every later page.
	 */
	private String charset;
	private View bookInfoView;
	private View bookInfoView1;
	View titleBar;

	private SharedPreferences prefs;
	private String title;

	File file;
	private InputStreamReader textReader;

	private RelativeLayout bookInfoLayout;

	private SimpleProgressBar progressBar;
	private SeekBar progressSeekBar;

	TextView titleText;
	private TextView pageCountText;
	private TextView timeText;

	NorviNiaView readerView;
	/**
	 * Holds a MessageHandler; openLocalFile and loadBookState post their numeric codes here.
	 */
	Handler downloadHandler = new MessageHandler(this);

	private ImageView settingButton;
	/**
	 * Holds a DownloadHandler; sendReaderMessage posts to it.
	 */
	private Handler messageHandler = new DownloadHandler(this);

	private TimerTask pageTimerTask = new PageTimerTask(this);
	
	Handler timeHandler;

	private float fontSize;
	float lineSpacing;
	float touchStartX;
	float touchStartY;
	// The down X of a touch; TouchListener keeps it under this name.
	float fontSizeScale;
	float lastTouchX;
	boolean touchMoved;
	volatile boolean cancelRequested;
	int totalSize;
	double progressScale;


	int screenWidth;
	private int screenHeight;

	private FileUtils cacheHelper;

	/**
	 * Starts true and is set true again in onCreate; sendReaderMessage returns whatever value it
	 * has when the message is posted.
	 */
	boolean hasPendingRead = true;
	private long savedProgress;
	//当前页码
	int currentPage;
	int currentPageChars;
	double readPercent;
	//电子书一共多少页
	private long totalPages=0;

	GestureDetector gestureDetector;
	GestureDetector flingDetector;

	/**
	 * Created with the activity; onDestroy cancels it and sets it to null, so the null check there
	 * stops the block from running twice.
	 */
	Timer pageTimer = new Timer();

	private long bytesRead;
	private int textColor;
	boolean pendingFlag = false;
	boolean pageTurning = false;
	boolean longPressed = false;
	private  DisplayMetrics displayMetrics;
	WaitingDialog downloadDialog;


	boolean exitWhenDetached;
	private UdiskReceiver udiskReceiver = null;
	private DecimalFormat pageNumberFormat;
	int charsPerLine;
	BookReader reader;
	PaginateThread readHelper = null;
	DownloadHelper downloadHelper;
	WaitingDialog loadingDialog;
	/**
	 * Characters per screen (charsPerLine × linesPerScreen) from computeMaxPageBytes. readPageText
	 * uses it for its buffer size and read length, and since that method reads through a Reader,
	 * it counts chars.
	 */
	int maxPageBytes;
	int linesPerScreen;

	private void setTitle(String string) {
		titleText.setText(string);
	}

	final void setTimeText(String string) {
		if (timeText != null) {
			timeText.setText(string);
		}
	}

	private void downloadRemoteFile(String filePath) {
		LoadThread loadThread = new LoadThread(this, filePath);
		loadThread.start();
	}

	private boolean isHttpUrl(String str) {
		return str.startsWith("http://");
	}



	/**
	 * Order matters: prefs must exist before initViews reads the font size, and initViews must
	 * find readerView before setupListeners attaches to it. A saved position of -1 posts message 5
	 * and any other value posts message 0. The timer task then runs after one second and again
	 * every minute.
	 */
	final void openLocalFile(String filePath) {
		file = new File(filePath);
		pageNumberFormat = new DecimalFormat("");
		prefs = getSharedPreferences("norviniaCfg", Context.MODE_PRIVATE);
		timeHandler = new TimeHandler(this);
		initViews();
		setupListeners();
		savedProgress = FileHelper.getSavedPosition(this,
				StorageUtils.getFileKey(file.getName(), file.length()));
		if (savedProgress == -1L) {
			downloadHandler.sendEmptyMessage(5);
		} else {
				downloadHandler.sendEmptyMessage(0);
		}
		pageTimer.schedule(pageTimerTask, 1000 ,60000);
	}

	/**
	 * Returns the last path segment up to its final dot: "/sdcard/book.txt" gives "book". A name
	 * with no dot throws StringIndexOutOfBoundsException.
	 */
	private String extractFileName(String filepath) {
		String[] tmp = filepath.split("/");
		String lastSegment = tmp[tmp.length - 1];
		String fileName = lastSegment.substring(0, lastSegment.lastIndexOf('.'));
		return fileName;
	}
	/**
	 * Uses the intent's cachePath, creating it when missing. It falls back to the app's external
	 * files directory when no path was given or the directory cannot be made.
	 */
	private String getCachePath() {
		String cachepath = null;
		if(this.getIntent().getStringExtra("cachePath")==null){
			cachepath = this.getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
		}else{
			cachepath = getIntent().getStringExtra("cachePath");
			if(!StorageUtils.isDirectory(cachepath)){
				if(!StorageUtils.makeDirs(cachepath)){
					cachepath = this.getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
				}
			}
		}
		return cachepath;
	}

	final void showTitleBar() {

		Log.d("","readerEditText.getLineHeight() = "+readerView.getLineHeight());
		// bookInfoView1 is toggled only for the DaMai source; each visibility is checked first, so
		// an unchanged view is not set again.
		if (SourceConfig.source == SourceType.DaMai
				&& bookInfoView1.getVisibility() != View.VISIBLE) {
			bookInfoView1.setVisibility(View.VISIBLE);
		}
		if (titleBar.getVisibility() != View.VISIBLE) {
			titleBar.setVisibility(View.VISIBLE);
		}
	}

	final void hideTitleBar() {
		if (SourceConfig.source == SourceType.DaMai
				&& bookInfoView1.getVisibility() != View.GONE) {
			bookInfoView1.setVisibility(View.GONE);
		}
		if (titleBar.getVisibility() != View.GONE) {
			titleBar.setVisibility(View.GONE);
		}
	}
	private void initTitleViews() {
		settingButton = (ImageView) findViewById(ViewRes.setting_title_button);
		titleText = (TextView) findViewById(ViewRes.setting_title_text);
		settingButton.setOnClickListener(new ExitSaveClickListener(this));
	}

	final String currentTimeText() {
		// HH is the 24-hour clock, so the result looks like 09:05 or 21:30.
		SimpleDateFormat sdfDate = new SimpleDateFormat("HH:mm");
		Date sysdate = new Date(System.currentTimeMillis());
		return sdfDate.format(sysdate);
	}

	final void saveProgress() {
		// Stores the page index under a key built only from the file's name and length, so another
		// file with the same name and size shares the entry.
		FileHelper.savePosition(this, StorageUtils.getFileKey(file.getName(), file.length()), currentPage);
	}

	final void updatePageProgress() {
		// The counter is one-based: currentPage 4 of 10 shows 5/10.
		pageCountText.setText(new StringBuilder().append(currentPage + 1)
				.append("/").append(totalPages).toString());
		// The bars are updated only while currentPage is inside the book; an index at or past
		// totalPages leaves them unchanged.
		if(currentPage < totalPages){
		progressBar.setMax((int) totalPages);
		// Any index below 1 shows progress 1.
		if ((totalPages > 0L) && (currentPage < 1)) {
			progressBar.setProgress(1);
		} else {
			progressBar.setProgress(currentPage + 1);
		}
		// Detaching the listener first keeps the setProgress call below from reaching
		// SeekBarListener as a change; a new listener is attached afterwards.
		progressSeekBar.setOnSeekBarChangeListener(null);
		progressSeekBar.setMax((int) totalPages);
		if ((totalPages > 0L) && (currentPage < 1)) {
			progressSeekBar.setProgress(1);
		} else {
			progressSeekBar.setProgress(currentPage + 1);
		}
		progressSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		}
	}

	final void showLoadingDialog() {
		loadingDialog = new WaitingDialog(this, 
				StyleRes.dm_lib_reader_Dialog,
				new ReaderClickListener(this), 
				1, this.getResources().getString(StringRes.dm_lib_reader_waiting_readingfile));

		loadingDialog.show();
	}

	private void registerUdiskReceiver() {
		udiskReceiver = new UdiskReceiver(this);
		IntentFilter filter = new IntentFilter();
		// onDestroy unregisters this receiver.
		filter.addAction("com.cyvolio.udisk.UDISK_DETACHED");
		registerReceiver(udiskReceiver, filter);
	}


	
	/**
	 * Fills displayMetrics before calling computeMaxPageBytes, because that method reads
	 * scaledDensity from it.
	 */
	final void initScreenMetrics() {
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
		Log.d("SimpleTextReaderActivity", "getfontSize=" + fontSize);

		maxPageBytes = computeMaxPageBytes();
		Log.d("SimpleTextReaderActivity", "maxPageBytes=" + maxPageBytes);
	}


	/**
	 * Opens the file again for every page: it skips the page's leading characters, reads up to
	 * maxPageBytes chars, then keeps only the first getCurPageChars of them. With maxPageBytes 400
	 * and a 350-char page at offset 1200, it returns chars 1200 to 1549. Any exception, including
	 * a page longer than the buffer, leaves the empty string as the result.
	 */
	public String readPageText(int pageNo, ArrayList<PageInfo> subPageSizes) {
		String result = "";
		long charsSkipped = subPageSizes.get(pageNo).getTotalCharsSkip();
		int charsToReadInPage = subPageSizes.get(pageNo).getCurPageChars();
		char[] pageBuf = new char[this.maxPageBytes];

		FileInputStream fin = null;

		if (this.charset == null) {
			this.charset = FileHelper.detectCharset(this.file);
		}

		try {

			fin = new FileInputStream(file);

			this.textReader = new InputStreamReader(fin, this.charset);

			// Reader.skip counts decoded characters, so the page offset is in chars whatever the
			// byte width of the charset.
			this.textReader.skip(charsSkipped);

			// Holds the number of chars read, or -1 at end of file. The returned length comes from
			// the page entry, not from this count.
			bytesRead = this.textReader.read(pageBuf, 0, this.maxPageBytes);

			result = new String(pageBuf, 0, charsToReadInPage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// textReader stays in the field after closing, and onPause closes it again.
			try {
				if (textReader != null) {
					textReader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return result;
	}
	
	/**
	 * The font size defaults to 16 when unset. gestureDetector uses readerView itself as its
	 * listener, so events given to this detector go to NorviNiaView.onScroll.
	 */
	public void initViews() {
		this.readerView = (NorviNiaView) findViewById(ViewRes.readerEditText);
		this.fontSize = prefs.getFloat("size", 16.0f);
		this.readerView.setTextSize((float) this.fontSize);
		this.pageCountText = (TextView) findViewById(ViewRes.pagecounts);
		this.timeText = (TextView) findViewById(ViewRes.time);
		this.setTimeText(this.currentTimeText());
		this.bookInfoLayout = (RelativeLayout) findViewById(ViewRes.bookinfo);

		this.gestureDetector = new GestureDetector(this.readerView);
	}


	/**
	 * 0 goes back a page and 1 goes forward; any other value does nothing.
	 */
	public void goToPage(int direction) {
		switch (direction) {
		case 0:
			this.previousPage();
			System.out.println("go right");
			break;
		case 1:
			this.nextPage();
			System.out.println("go right");
			break;
		default:
			break;
		}
	}

	/**
	 * NorviNiaView.setText keeps the string for its own drawing and resets its scroll offset.
	 */
	public void setContent(String currentText) {
		if (this.readerView != null) {
			this.readerView.scrollTo(0, 0);
			this.readerView.setText(currentText);
		}
	}

	/**
	 * Posting is asynchronous, so the return value is hasPendingRead as it stands before the
	 * handler has seen the message.
	 */
	public boolean sendReaderMessage(int what, int arg1) {
		Message message = new Message();
		message.what = what;
		message.arg1 = arg1;
		this.messageHandler.sendMessage(message);
		return this.hasPendingRead;
	}
	

	/**
	 * flingDetector is separate from the gestureDetector created in initViews.
	 */
	public void setupListeners() {
		this.flingDetector = new GestureDetector(this,
				new FlingListener(this));
		this.readerView.setOnTouchListener(new TouchListener(this));
		this.readerView.setOnLongClickListener(new LongClickListener(this));
	}
	
	public int loadSavedPage() {
		int n = FileHelper.getSavedPage(this,
				StorageUtils.getFileKey(this.file.getName(), this.file.length()));
		return n;
	}

	/**
	 * When the pages are known, it takes their count and the saved page, and posts message 3 when
	 * that page is not the first. Otherwise it falls back to one page at index 0 and starts
	 * LoadThread with the file key as its path. In both cases it then reloads the saved position
	 * and the text color (black by default) and recomputes the screen metrics.
	 */
	public void loadBookState() {
		String realName = StorageUtils.getFileKey(this.file.getName(), this.file.length());
		if (this.pageList != null) {
			this.totalPages = this.pageList.size();
			this.currentPage = FileHelper.getSavedPage(this, realName);
			if (this.currentPage != 0) {
				this.downloadHandler.sendEmptyMessage(3);
			}
		} else {
			this.totalPages = 1L;
			this.currentPage = 0;
			downloadRemoteFile(realName);
		}
		this.savedProgress = FileHelper.getSavedPosition(this, realName);
		this.textColor = prefs.getInt("color", Color.BLACK);
		initScreenMetrics();
	}

	/**
	 * Uses the scaled font size in pixels as the width of one char. A height of 800 over a line
	 * height of 40 gives 20 lines; a width of 480 over 16 × 1.5 = 24 px gives 20 chars; the result
	 * is 400. Before layout both sizes are 0, and so is the result.
	 */
	public int computeMaxPageBytes() {
		this.linesPerScreen = this.readerView.getHeight()
				/ this.readerView.getLineHeight();
		this.charsPerLine = (int) (this.readerView.getWidth() / (this.fontSize * this.displayMetrics.scaledDensity));
		return this.charsPerLine * this.linesPerScreen;
	}
	
	
	/**
	 * readPageText here still uses the maxPageBytes from the last metrics pass, not the newly
	 * applied font size.
	 */
	public void applySettings() {
		Log.d((String) "SimpleTextReaderActivity", (String) ("settextsize="
				+ this.fontSize));
		this.readerView.setTextSize((float) this.fontSize);
		this.readerView.setTextColor((int) this.textColor);
		this.setTitle(this.title);
        if(this.pageList!=null){
        this.setContent(this.readPageText(this.currentPage, this.pageList));}
		this.updatePageProgress();
	}

	public void previousPage() {
		// On the first page only a toast is shown. Otherwise the view jumps to the new index and
		// the page is stored right away.
		if (this.currentPage == 0) {
			Toast.makeText(this, StringRes.dm_lib_reader_prompt_page_first, Toast.LENGTH_SHORT)
					.show();
		} else {
			--this.currentPage;
			if (this.readerView != null) {
				this.readerView.gotoPage(this.currentPage);
			}
			this.updatePageProgress();
			this.saveProgress();
		}
	}

	public void nextPage() {
        // The last index is totalPages - 1. There a toast is shown and message 1 goes to
        // timeHandler instead of turning the page. With totalPages 0 the check never matches, so
        // the index keeps rising.
        if (this.currentPage == -1L +this.totalPages) {
			Toast.makeText(this, StringRes.dm_lib_reader_prompt_page_last, Toast.LENGTH_SHORT)
					.show();
			this.timeHandler.sendEmptyMessage(1);
		} else {
			++this.currentPage;
			if (this.readerView != null) {
				this.readerView.gotoPage(this.currentPage);
			}
			this.updatePageProgress();
			this.saveProgress();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("", "onCreate start");
		// Feature 1 is Window.FEATURE_NO_TITLE and flag 1024 is FLAG_FULLSCREEN; both must be set
		// before setContentView.
		this.requestWindowFeature(1);
		this.getWindow().setFlags(1024, 1024);
		this.setContentView(LayoutRes.dm_lib_reader);
		this.titleBar =  this.findViewById(ViewRes.llTitlebar);
		this.bookInfoView = findViewById(ViewRes.bookinfo);
		this.bookInfoView1 = findViewById(ViewRes.bookinfo1);
		this.progressSeekBar = (SeekBar)findViewById(ViewRes.progress);
		this.progressBar = (SimpleProgressBar)findViewById(ViewRes.spProgressBar);
		this.progressBar.setColor(getResources().getColor(ColorRes.dm_lib_textreader_thumb));
		this.exitWhenDetached = getIntent().getBooleanExtra("exit_when_detached", false);
		this.registerUdiskReceiver();
		this.downloadDialog = new WaitingDialog(this, 
				StyleRes.dm_lib_reader_Dialog,
				new ExitClickListener(this), 0,
				this.getResources().getString(StringRes.dm_lib_reader_waiting_download));
		this.downloadHelper = new DownloadHelper(this);
		this.initTitleViews();
		this.cacheHelper = new FileUtils(this);
		ActivityCollector.addActivity(this);

		filePathExtra = this.getIntent().getStringExtra("filePath");
		this.hasPendingRead = true;
		title= this.extractFileName(filePathExtra);




		this.title = NameUtils.cleanName(this.title);


		// A remote .txt is opened from the cache when isSameLength accepts the cached copy.
		// Otherwise OpenFileRunnable downloads it on a new thread. Other remote types get only a
		// toast, and nothing is opened.
		if(this.isHttpUrl(this.filePathExtra)){

				if(!this.cacheHelper.getFileExtension(this.filePathExtra).equals("txt")){
					Toast.makeText(this, StringRes.dm_lib_reader_not_support_file, 1000).show();
				}else{
					String cachePath = getCachePath();
					String cacheFileName = PathUtils.getCacheName(this.filePathExtra);
					cachedFilePath = cachePath+"/"+cacheFileName+".txt";
					boolean isCacheExsit = this.cacheHelper.isSameLength(cachedFilePath, filePathExtra);
				if(isCacheExsit){
					Log.v("SimpleTextReaderActivity", "要下载的文件存在缓存！ == filePath="+cachedFilePath);
					this.openLocalFile(cachedFilePath);
				}
				else{
					Log.v("SimpleTextReaderActivity", "要下载的文件没有缓存！");
					OpenFileRunnable openFileRunnable = new OpenFileRunnable(this,filePathExtra,cachedFilePath);
					(new Thread(openFileRunnable)).start();
				}

				}
		}
		else{
			this.openLocalFile(filePathExtra);
		}
		Log.d("", "onCreate end");
	}

	@Override
	protected void onDestroy() {
		// Cancelling both the timer and its task stops further runs.
		if(this.pageTimer!=null){
			this.pageTimer.cancel();
			this.pageTimerTask.cancel();
			this.pageTimerTask = null;
			this.pageTimer = null;
		}
		if (this.udiskReceiver != null) {
			this.unregisterReceiver(this.udiskReceiver);
		}
		if(this.loadingDialog != null){
			this.loadingDialog.dismiss();
		}
		if(this.downloadDialog != null){
			this.downloadDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Volume up (24) pages back and volume down (25) pages forward; returning true keeps the
		// system from changing the volume. Back (4) posts message 1 to timeHandler, which exists
		// only after openLocalFile, and then finishes the activity.
		if (keyCode == 24) {
			this.previousPage();
		} else if (keyCode == 25) {
			this.nextPage();
		} else if (keyCode == 4) {
			if (this.timeHandler != null) {
				this.timeHandler.sendEmptyMessage(1);
			}
			this.finish();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Closes the reader left by the last readPageText call.
		try {
			if (this.textReader != null) {
				this.textReader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	protected void onStart() {
		super.onStart();
	}

}
