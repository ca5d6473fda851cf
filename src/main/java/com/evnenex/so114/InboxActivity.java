/*
 * Runs a nearby place search around a fixed position and shows the results in a paged list.
 * Settings come from the launching intent's extras. Each search or page request goes the same way:
 * a Runnable is stored in the shared runnable field, initProgressDialog shows a progress dialog
 * and posts it on mHandler, and the Runnable calls MKSearch. Results come back through
 * MySearchListener, which appends them to the ItemAdapter, stores the page in current_result and
 * sends message 1 to dismiss the progress dialog. Tapping a row opens a dialog that can dial the
 * place or open ItemizedOverlayDemo, based on the row's phone field.
 */
package com.evnenex.so114;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.adview.AdViewInterface;
import com.adview.AdViewLayout;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.tool.FCD_Point;

import java.util.ArrayList;

public class InboxActivity extends Activity implements AdViewInterface {
	/**
	 * Ids for showDialog; each one selects a case in onCreateDialog.
	 */
	private static final int DIALOG_WARNING = 1;
	private static final int DIALOG_DISTANCE_CHOSE = 2;
	private static final int DIALOG_DISTANCE_RECHOSE = 3;
	private static final int DIALOG_LISTVIEW_CHOSE = 4;
	/**
	 * Centre of every nearby search and the "my position" passed to the map screen, both filled
	 * from the intent extras.
	 */
	Double Longitude;
	Double Latitude;
	ImageButton mSearchButton;
	/**
	 * The value "NULL" means no keyword was passed, so onCreate neither prefills the search box
	 * nor starts a search.
	 */
	String Keyword = "NULL";
	ItemAdapter adapter;
	EditText mSearchEdit;
	ProgressDialog progressDialog;
	private ListView listView;
	Button back_button; 
	Button inbox_distance_Button ;
	private MKSearch mMKSearch; 
	/**
	 * Last page delivered to onGetPoiResult; the footer button reads its page index and page count
	 * to fetch the next page.
	 */
	MKPoiResult current_result;
	/**
	 * Radius given to poiSearchNearBy. onCreate replaces this initial value with the "Distance"
	 * extra, and the range dialog can change it later.
	 */
	int search_distance= 1000;
	/**
	 * Place the dialogs act on; the item click handler sets it before showing a dialog.
	 */
	MKPoiInfo selectedPoiInfo=null ;
	FCD_Point localPoint;
	private InputMethodManager inputManager=null;
	private View inputView=null;
	/**
	 * The map manager is stopped while the screen is hidden and restarted in onResume.
	 */
	@Override
	protected void onPause() {
		BMapApiDemoApp app = (BMapApiDemoApp)this.getApplication();
		app.mBMapMan.stop();
		super.onPause();
	}
	@Override
	protected void onResume() {
		BMapApiDemoApp app = (BMapApiDemoApp)this.getApplication();
		app.mBMapMan.start();
		super.onResume();
	}
	
	public void onClickAd() {
		Log.i("AdViewSample", "onClickAd");
	}
	public void onDisplayAd() {
		Log.i("AdViewSample", "onDisplayAd");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inbox_list);
		LinearLayout adlayout=(LinearLayout)findViewById(R.id.adLayout);
		// All views, extras, the search engine and the listeners are set up only inside this
		// branch.
		if(adlayout!=null)
		{
			AdViewLayout adViewLayout = new AdViewLayout(this, "YOUR_ADVIEW_SDK_KEY");
			adViewLayout.setAdViewInterface(this);
			adlayout.addView(adViewLayout);
			adlayout.invalidate();
			listView = (ListView) findViewById(R.id.lv_inbox) ;
			mSearchEdit = (EditText)findViewById(R.id.search_edit);
			mSearchButton = (ImageButton)findViewById(R.id.search);
			back_button = (Button)findViewById(R.id.top_back);
			inbox_distance_Button = (Button)findViewById(R.id.inbox_distance);
			// getDouble and getInt return the given defaults when a key is absent; Keyword is read
			// without a default.
			Bundle b =this.getIntent().getExtras();
			Longitude=b.getDouble("Longitude", 112.664757);
			Latitude=b.getDouble("Latitude", 22.338751);
			search_distance=b.getInt("Distance", 5000);
			Keyword=b.getString("Keyword");

			if(!Keyword.equals("NULL"))
			{
				mSearchEdit.setText(Keyword);
			}
			
			
			
			/****************************搜索参数配置*****************************************/
			
			BMapApiDemoApp app = (BMapApiDemoApp)this.getApplication();
			// The manager lives on the application object, so it is created and initialised only
			// once and reused after that.
			if (app.mBMapMan == null) {
				app.mBMapMan = new BMapManager(getApplication());
				app.mBMapMan.init(app.mStrKey, new BMapApiDemoApp.MyGeneralListener());
			}
			app.mBMapMan.start();
			// Ten places a page, as the "more" button loads them.
			MKSearch.setPoiPageCapacity(10);//设置为10个每页
			mMKSearch = new MKSearch();
			// Results for every search and page request arrive in MySearchListener.
			mMKSearch.init(app.mBMapMan, new MySearchListener());



			
			// Footer row that holds the "more" button. It is added to the list before setAdapter
			// at the end of this setup.
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			button = new Button(this);
			button.setText("更多内容...");
			button.setGravity(Gravity.CENTER_VERTICAL);
			layout.addView(button,FFlayoutParams);
			layout.setGravity(Gravity.CENTER);
			LinearLayout loadingLayout = new LinearLayout(this);
			loadingLayout.addView(layout, mLayoutParams);
			loadingLayout.setGravity(Gravity.CENTER);		
			ArrayList<MKPoiInfo> arrayList = new ArrayList<MKPoiInfo>();
			// Longitude comes first; ItemAdapter measures each row's distance from this point.
			localPoint =new FCD_Point(Longitude, Latitude);
			adapter=new ItemAdapter(this,arrayList,localPoint);
			listView.addFooterView(loadingLayout);

			back_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			inbox_distance_Button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showDialog(DIALOG_DISTANCE_CHOSE);
					
				}
			});
			button.setOnClickListener(new  View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Page indexes start at 0. With 3 pages, indexes 0 and 1 load the next page,
					// and at index 2 the button is hidden.
					if(current_result.getPageIndex()<current_result.getNumPages()-1)
					{
						runnable = new Runnable() {

							@Override
							public void run() {

								// The new page arrives in onGetPoiResult and is appended to the
								// rows already shown.
								mMKSearch.goToPoiPage(current_result.getPageIndex()+1);
							}
						};
						initProgressDialog();
					}
					else
					{
						button.setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(), "没有显示的内容了！", Toast.LENGTH_LONG).show();
					}
					

				}
			}
					);
			listView.setAdapter(adapter);
			// Position indexes the adapter's list directly, because getItem returns only the
			// position.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
					// the footer row has no entry in the cursor
					if(position >= 0 && position < adapter.getCursor().size()){
						MKPoiInfo mkPoiInfo = adapter.getCursor().get(position);
						// An empty phone field offers only the map, through the warning dialog.
						// Any other value opens the call-or-map choice.
						if(mkPoiInfo.phoneNum.length() ==0)
						{
							selectedPoiInfo=mkPoiInfo;
							showDialog(DIALOG_WARNING);
						}
						if(mkPoiInfo.phoneNum.length()>0)
						{
							selectedPoiInfo=mkPoiInfo;
							showDialog(DIALOG_LISTVIEW_CHOSE);
						}
					}
				}
			});
			mSearchButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				
	    			doSearch();

					
				}
			});
			// The list is empty at this point, so the "more" button starts hidden until a result
			// arrives.
			if(adapter.getCursor().size()==0) 
				button.setVisibility(View.GONE);
				
				
			// A keyword passed in starts a search at once, using the text just put into the search
			// box.
			if(!Keyword.equals("NULL"))//根据传过来的Keyword
			{

				runnable = new Runnable() {

					@Override
					public void run() {
						// Clears earlier rows so a new search does not append to them. The list
						// and the count are reset together.
						if (adapter.getCursor().size() != 0)
						{
							adapter.setCursor(new ArrayList<MKPoiInfo>());//重置arraylist
							adapter.setCount(0);
						} 		
						// GeoPoint takes microdegrees, so 22.5 becomes 22500000. The cast
						// truncates any digits past the sixth decimal.
						GeoPoint geoPoint = new GeoPoint((int)(Latitude * 1E6),(int)(Longitude * 1E6)); 
						// The text is read when the Runnable runs, not when the search is started.
						String keyword=mSearchEdit.getText().toString().trim();
						mMKSearch.poiSearchNearBy(keyword, geoPoint,search_distance);	
					}
				};
				initProgressDialog();
			}

			
			/************键盘*******************/
			hideSoftKeyboard();
		}

		
		
	}
	
	/**
	 * Starts a fresh nearby search for the trimmed text in the search box. Blank text shows a
	 * toast instead.
	 */
	public void doSearch()
	{

		String keyword=mSearchEdit.getText().toString().trim();

		if(!keyword.equals("") && keyword !=null)
		{
			runnable = new Runnable() {

				@Override
				public void run() {

					if (adapter.getCursor().size() != 0)
					{
						adapter.setCursor(new ArrayList<MKPoiInfo>());
						adapter.setCount(0);
					}
					GeoPoint geoPoint = new GeoPoint((int)(Latitude * 1E6),(int)(Longitude * 1E6)); 
					String keyword=mSearchEdit.getText().toString().trim();
					mMKSearch.poiSearchNearBy(keyword, geoPoint,search_distance);	
				}
			};
			initProgressDialog();
		}
		else
		{
			Toast.makeText(getApplicationContext(), "搜索内容不能为空！", Toast.LENGTH_LONG).show();
		}		
		
		
	}
	/**
	 * Records the view so that hideSoftKeyboard can later take its window token.
	 */
	private void showSoftKeyboard(View triggerView){
		if(inputManager == null){
			this.inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		inputView = triggerView;
		this.inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}
	
	/**
	 * Does nothing unless showSoftKeyboard recorded a view. It clears that view after hiding the
	 * keyboard.
	 */
	private void hideSoftKeyboard(){
		if(this.inputView != null){
			if(inputManager == null){
				this.inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			}
			inputManager.hideSoftInputFromWindow(inputView.getApplicationWindowToken(), 0);
			inputView=null;
		}
	}

	/**
	 * Message 1, sent by the search listener after each result, dismisses the current progress
	 * dialog.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what)
			{
			case 1:

				if (progressDialog != null) 
				{ 
					progressDialog.dismiss(); 
				} 
				break;
			}
		}

	};

	Button button;
	/**
	 * Search step that initProgressDialog posts. It is replaced before each request.
	 */
	private Runnable runnable;
	private LinearLayout.LayoutParams mLayoutParams =
		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
	
	
	private LinearLayout.LayoutParams FFlayoutParams =
        new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT,
        		LinearLayout.LayoutParams.FILL_PARENT);

	/**
	 * Posts whatever Runnable was last assigned, so callers must set the runnable field first. The
	 * 1 ms delay lets show() return before the search call runs.
	 */
	private void initProgressDialog()
	{
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在获取数据.....");
		progressDialog.show();
		mHandler.postDelayed(runnable, 1);
	}
	/**
	 * The activity keeps the dialog built for each id and reuses it. Any text built here stays
	 * fixed until removeDialog is called.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dia = null;
		AlertDialog.Builder builder;
		switch (id) {
		case DIALOG_WARNING:
			AlertDialog.Builder warningDialogBuilder = new AlertDialog.Builder(this)
			.setTitle("提示").setMessage("本商家没有联系电话，您是否在地图中查看该商家位置？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {	
					// selectedPoiInfo is read at click time, so the reused dialog still acts on
					// the latest row tapped.
					Intent intent = new Intent(getApplicationContext(),ItemizedOverlayDemo.class);
					Bundle bundle= new Bundle();
					// Microdegrees are divided back to degrees as a float and passed as strings,
					// together with the search centre.
					bundle.putString("Longitude", selectedPoiInfo.pt.getLongitudeE6()/1E6f+"");
					bundle.putString("Latitude", selectedPoiInfo.pt.getLatitudeE6()/1E6f+"");
					bundle.putString("MyLongitude", Longitude+"");
					bundle.putString("MyLatitude", Latitude+"");
					bundle.putString("Address", selectedPoiInfo.address);
					intent.putExtras(bundle);
					startActivity(intent);

				}
			}
			)
			.setNegativeButton("返回",
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {}
			}
			);
			dia=warningDialogBuilder.create();
			break;
		case DIALOG_DISTANCE_CHOSE:
			//单项选择对话框
			AlertDialog.Builder distanceDialogBuilder = new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setTitle("请选择搜索范围")
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {}
			});
			//资源文件提供
			distanceDialogBuilder.setItems(R.array.distance_range, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(which==0)
				{
					search_distance=500;
				}
				if(which==1)
				{
					search_distance=1000;
				}
				if(which==2)
				{
					search_distance=2000;
				}
				if(which==3)
				{
					search_distance=5000;
				}
				if(which==4)
				{
					search_distance=10000;
				}
				Toast.makeText(getApplicationContext(), "搜索范围设置成" + search_distance + " 米", Toast.LENGTH_LONG).show();
			}
			});
			dia = distanceDialogBuilder.create();
			break;
		// The message includes search_distance at build time, so the caller removes this dialog
		// before showing it again.
		case DIALOG_DISTANCE_RECHOSE:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("在"+search_distance+"米内没搜索结果，您可以扩大搜索范围或修改搜索内容！");
			builder.setPositiveButton("修改", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showDialog(DIALOG_DISTANCE_CHOSE);
				}
			});
			builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					//					donothing
				}
			});
			dia = builder.create();
			break;	
		case DIALOG_LISTVIEW_CHOSE:
			AlertDialog.Builder listviewDialogBuilder = new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_info)
			.setTitle("请选择")
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {}
			});
			//资源文件提供
			listviewDialogBuilder.setItems(R.array.listview_click, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(which==0)
				{
					// Takes only the first comma-separated number and strips the parentheses, so
					// "(12)345,678" becomes "12345".
					String phoneNumber=selectedPoiInfo.phoneNum.split(",")[0];
					phoneNumber=phoneNumber.replace("(", "");
					phoneNumber=phoneNumber.replace(")", "");
					// A number that fails this check dials nothing, and no message is shown.
					if(PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber))
					{

						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phoneNumber));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}
				if(which==1)
				{
					Intent intent = new Intent(getApplicationContext(),ItemizedOverlayDemo.class);
					Bundle bundle= new Bundle();
					bundle.putString("Longitude", selectedPoiInfo.pt.getLongitudeE6()/1E6f+"");
					bundle.putString("Latitude", selectedPoiInfo.pt.getLatitudeE6()/1E6f+"");
					bundle.putString("Address", selectedPoiInfo.address);
					bundle.putString("MyLongitude", Longitude+"");
					bundle.putString("MyLatitude", Latitude+"");
					intent.putExtras(bundle);
					startActivity(intent);
				
				}
			}
			});
			dia = listviewDialogBuilder.create();
			break;	
		}

		return dia;
	}

	/**
	 * Handles search callbacks. Only the place search result is used; the route and address
	 * callbacks are left empty.
	 */
	public class MySearchListener implements MKSearchListener {

		//在此处理poi搜索结果
		public void onGetPoiResult(MKPoiResult result, int type, int iError) {
			// A null result is treated as no matches: the progress dialog is dismissed, the range
			// dialog is offered, and the rows already shown are kept.
			if(result == null){
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				mHandler.sendMessage(msg); 
				removeDialog(DIALOG_DISTANCE_RECHOSE);//rebuilt with the current range
				showDialog(DIALOG_DISTANCE_RECHOSE);
				adapter.notifyDataSetChanged();
				if(adapter.getCursor().size()==0) 
					button.setVisibility(View.GONE);
			}
			else
			{
				// count grows by the same number of entries that addAdapter appends, which keeps
				// getCount equal to the list size.
				adapter.count+=result.getAllPoi().size();
				adapter.addAdapter(result.getAllPoi());
				if(adapter.getCursor().size()!=0)
					button.setVisibility(View.VISIBLE);				
				adapter.notifyDataSetChanged();
				// The page just loaded, counted from 1.
				int currentPage=result.getPageIndex()+1;//计算当前页数 
				// The total is shown only for the first page of a search.
				if(result.getPageIndex()==0)//第一页
				{
					Toast.makeText(getApplicationContext(), "共搜索到" +result.getNumPois()+ "个结果", Toast.LENGTH_LONG).show();		 
				}
				Toast.makeText(getApplicationContext(), "第" +currentPage+ "页", Toast.LENGTH_LONG).show();
				current_result=result;
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				mHandler.sendMessage(msg);
			}

		}

		public void onGetDrivingRouteResult(MKDrivingRouteResult res,
				int error) {
		}

		public void onGetTransitRouteResult(MKTransitRouteResult res,
				int error) {
		}

		public void onGetWalkingRouteResult(MKWalkingRouteResult res,
				int error) {
		}

		public void onGetAddrResult(MKAddrInfo res, int error) {
		}
	}

}
