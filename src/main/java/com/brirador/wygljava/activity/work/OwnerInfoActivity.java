/*
 * Shows an owner's profile and a grid of related entries. When the launching Intent carries
 * "OwnerID", runRunnable sends two requests through mHttpTask, and onHttpSuccess tells the replies
 * apart by app code. A "2008" reply fills the name, phone, address and the extra-details fields; a
 * "2019" reply refreshes the grid adapter and counts house and parking resources. The click
 * handlers set in onResume read this shared state: grid taps open detail screens carrying the
 * latest data, while the phone and "more" handlers wait for the 2008 record. Pulling down or up
 * repeats both requests.
 */
package com.brirador.wygljava.activity.work;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.adapter.WorkOwnerInfoGridviewAdapter;
import com.brirador.wygljava.agent.data.bean.work.BOwnerInfoOtherQuery;
import com.brirador.wygljava.agent.data.bean.work.BOwnerInfoQuery;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.Utils;
import com.brirador.wygljava.views.basic_views.FullSizeListView;
import com.brirador.wygljava.views.basic_views.OnNoDoubleClickListener;

/**
 * 物管界面-客户信息列表界面
 */
public class OwnerInfoActivity extends BaseActivity {
	/**
	 * Declared as a list view; the tapped position drives the switch in the item click handler.
	 */
	private FullSizeListView gridview;
	private TextView ownerinfo_name,txtPhone,txtAddress,tv_more;
	private LinearLayout lnlTopBack,owner_info_more_LL;
    private ImageView iv_phone;
	/**
	 * ownerId comes only from the Intent; houseID starts from the "HouseID" extra and is replaced
	 * by the HouseID of each non-null 2008 record.
	 */
	private Integer ownerId,houseID;
	private WorkOwnerInfoGridviewAdapter adapter;
	/**
	 * Counts of HouseList entries with ResKind "5" to "8" and with "9" or "13", rebuilt on each
	 * 2019 reply; they gate grid positions 0 and 1.
	 */
	private Integer House_Count,Parking_Count;
	/**
	 * Starts as a new instance so the item handler has something to serialize before any reply;
	 * each 2019 reply replaces it, possibly with null.
	 */
	private BOwnerInfoOtherQuery ownerInfoOtherQuery;
	private BOwnerInfoQuery bOwnerInfoQuery;
    private RelativeLayout ownerinfo_homeNum_RL,ownerinfo_workNum_RL,ownerinfo_birthday_RL,ownerinfo_identificationCard_RL
			,ownerinfo_linkMan_RL,ownerinfo_hurryPhone_RL,owner_info_RL,owner_info_empty_RL;
    private TextView ownerinfo_homeNum_text,ownerinfo_workNum_txt,ownerinfo_birthday_txt,ownerinfo_identificationCard_txt
			,ownerinfo_linkMan_txt,ownerinfo_hurryPhone_txt;
	private TextView owner_info_title_lay;
    private Boolean isNeedOppen = true;
    private FullSizeListView owner_query_list_content_list;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_work_owner_info);
		// Set before initView so the click handlers compare against 0 rather than null until a
		// 2019 reply; a null Integer compared with 0 would throw when unboxed.
		House_Count=0;
		Parking_Count=0;
		initView();
	}

	void initView() {
		owner_info_title_lay = (TextView) findViewById(R.id.owner_info_title_lay);
		owner_info_title_lay.setText("业主信息");
		gridview = (FullSizeListView) findViewById(R.id.gridview);
		lnlTopBack = (LinearLayout) findViewById(R.id.lnlTopBack);
        iv_phone = (ImageView) findViewById(R.id.iv_phone);
		ownerinfo_name = (TextView) findViewById(R.id.ownerinfo_name);
		txtPhone = (TextView) findViewById(R.id.txtPhone);
		txtAddress = (TextView) findViewById(R.id.txtAddress);
		tv_more = (TextView) findViewById(R.id.tv_more);
		ownerinfo_homeNum_text = (TextView) findViewById(R.id.ownerinfo_homeNum_text);
		ownerinfo_workNum_txt = (TextView) findViewById(R.id.ownerinfo_workNum_txt);
		ownerinfo_birthday_txt = (TextView) findViewById(R.id.ownerinfo_birthday_txt);
		ownerinfo_identificationCard_txt = (TextView) findViewById(R.id.ownerinfo_identificationCard_txt);
		ownerinfo_linkMan_txt = (TextView) findViewById(R.id.ownerinfo_linkMan_txt);
		ownerinfo_hurryPhone_txt = (TextView) findViewById(R.id.ownerinfo_hurryPhone_txt);
		ownerinfo_homeNum_RL = (RelativeLayout) findViewById(R.id.ownerinfo_homeNum_RL);
		ownerinfo_workNum_RL = (RelativeLayout) findViewById(R.id.ownerinfo_workNum_RL);
		ownerinfo_birthday_RL = (RelativeLayout) findViewById(R.id.ownerinfo_birthday_RL);
		ownerinfo_identificationCard_RL = (RelativeLayout) findViewById(R.id.ownerinfo_identificationCard_RL);
		ownerinfo_linkMan_RL = (RelativeLayout) findViewById(R.id.ownerinfo_linkMan_RL);
		ownerinfo_hurryPhone_RL = (RelativeLayout) findViewById(R.id.ownerinfo_hurryPhone_RL);
		owner_info_more_LL = (LinearLayout) findViewById(R.id.owner_info_more_LL);
		owner_info_RL = (RelativeLayout) findViewById(R.id.owner_info_RL);
		owner_info_empty_RL = (RelativeLayout) findViewById(R.id.owner_info_empty_RL);

		// The activity itself is the refresh listener; both pull directions below reload the data.
		mRefreshLayout = (PullToRefreshScrollView) this.findViewById(R.id.pull_refresh_scrollview);
		mRefreshLayout.setOnRefreshListener(this);

        // setCompoundDrawables draws with the drawable's existing bounds, unlike the
        // WithIntrinsicBounds variant, so the 30x30 bounds must be set first.
        Drawable drawable = getResources().getDrawable(R.drawable.phone);
        drawable.setBounds(0, 0, 30, 30);
        txtPhone.setCompoundDrawables(null, null, drawable, null);
        
        Intent intent=getIntent();
        // Without an OwnerID extra no request is sent at creation and ownerId stays null.
        if (intent.hasExtra("OwnerID")) {
			ownerId=intent.getIntExtra("OwnerID", -1);
			runRunnable(true);
		}
        // A later non-null 2008 record overwrites this with the record's HouseID.
        houseID = intent.getIntExtra("HouseID", -1);
        ownerInfoOtherQuery=new BOwnerInfoOtherQuery();
        
        // Created with no data; the 2019 reply supplies it through adapter.update.
        adapter=new WorkOwnerInfoGridviewAdapter(this,null);
        gridview.setAdapter(adapter);
	}

	/**
	 * Sends the owner-profile request and the related-resources request back to back with the same
	 * ownerId. Each reply is handled in its own app-code branch of onHttpSuccess, so neither
	 * branch depends on the other having run.
	 */
	private void runRunnable(boolean isShowLoading){
		if (isShowLoading) {
			showLoadingMessage();
		}
		
		BaseRequestBean request = new BaseRequestBean<BOwnerInfoQuery>();
		BOwnerInfoQuery ownerInfoQuery = new BOwnerInfoQuery();
		request.t = ownerInfoQuery;
		request.Data = ownerInfoQuery.getReqData(ownerId);
		mHttpTask.doRequest(request);
        
        // The variable is reused for the second request; the first was already handed to
        // doRequest.
        request = new BaseRequestBean<BOwnerInfoOtherQuery>();
        BOwnerInfoOtherQuery otherQuery = new BOwnerInfoOtherQuery();
        request.t = otherQuery;
        request.Data = otherQuery.getReqData(ownerId);
        mHttpTask.doRequest(request);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listeners are reattached on every resume; each set call replaces the previous listener
		// rather than adding one.
		lnlTopBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OwnerInfoActivity.this.finish();
			}
		});
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				Class targetClass = null;
				// The tapped position doubles as the Type extra, so positions 0 to 2 select the
				// house, parking space and vehicle titles in OwnerHouseDetilListActivity.
				intent.putExtra("Type", position);
				intent.putExtra("HouseID",houseID);
				Bundle bundle=new Bundle();
		        // Both objects are attached whatever their state, so the target screen receives
		        // what the replies have produced so far, including null.
		        bundle.putSerializable("BOwnerInfoOtherQuery", ownerInfoOtherQuery);
		        bundle.putSerializable("BOwnerInfoQuery", bOwnerInfoQuery);
		        intent.putExtras(bundle);
				switch (position) {
				case 0:
					targetClass = OwnerHouseDetilListActivity.class;
					// Example: if the last 2019 reply had only ResKind "9" entries, House_Count is
					// 0 and a tap on position 0 opens nothing.
					if (House_Count==0) {
						return;
					}
					break;
				case 1:
					targetClass = OwnerHouseDetilListActivity.class;
					if (Parking_Count==0) {
						return;
					}
					break;
				case 2:
					targetClass = OwnerHouseDetilListActivity.class;
					// Position 2 tests the size of ParkingSpaceList rather than a counter and
					// opens nothing when that list is empty.
					if (ownerInfoOtherQuery.ParkingSpaceList.size()==0) {
						return;
					}
					break;
				case 3:
					targetClass = OwnerInfoMesssageActivity.class;
					break;
				case 4:
					targetClass = OwnerInfoMesssageActivity.class;
					break;
				case 5:
					targetClass = OwnerInfoMesssageActivity.class;
					break;
				case 6:
					targetClass = OwnerInfoPaymentActivity.class;
					break;
				case 7:
					targetClass = OwnerInfoPaymentActivity.class;
					break;
				default:
					break;
				}
				// Positions past 7 leave targetClass null, so such taps do nothing.
				if (targetClass != null) {
					intent.setClass(OwnerInfoActivity.this, targetClass);
					startActivity(intent);
				}
				
			}
		});
		
		//拨打电话
        txtPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bOwnerInfoQuery stays null until a "2008" reply with a record arrives; until then
                // the phone and "more" handlers do nothing.
                if (bOwnerInfoQuery == null) {
                    return;
                }
                Utils.callPhone(OwnerInfoActivity.this, bOwnerInfoQuery.DisplayPhone);
            }
        });
        
        // Once pressed, tv_more hides itself, so the details panel is filled from the record
        // current at that moment and is not refreshed by later replies.
        tv_more.setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            	if (bOwnerInfoQuery == null) {
            		return;
            	}
            	tv_more.setVisibility(View.GONE);
            	owner_info_more_LL.setVisibility(View.VISIBLE);
            	// Each of the six rows below shows its value, or hides itself when the value is
            	// null or empty; this handler never shows a hidden row again.
            	if (bOwnerInfoQuery.HomePhone!=null&&!bOwnerInfoQuery.HomePhone.isEmpty()) {
                	ownerinfo_homeNum_text.setText(bOwnerInfoQuery.HomePhone);
				}else{
					ownerinfo_homeNum_RL.setVisibility(View.GONE);
				}
            	if (bOwnerInfoQuery.WorkPhone!=null&&!bOwnerInfoQuery.WorkPhone.isEmpty()) {
                	ownerinfo_workNum_txt.setText(bOwnerInfoQuery.WorkPhone);
				}else{
					ownerinfo_workNum_RL.setVisibility(View.GONE);
				}
            	if (bOwnerInfoQuery.BirthDay!=null&&!bOwnerInfoQuery.BirthDay.isEmpty()) {
                	ownerinfo_birthday_txt.setText(DataUtils.getDateTimeFormatShort(bOwnerInfoQuery.BirthDay));
				}else{
					ownerinfo_birthday_RL.setVisibility(View.GONE);
				}
            	if (bOwnerInfoQuery.IDNumber!=null&&!bOwnerInfoQuery.IDNumber.isEmpty()) {
                	ownerinfo_identificationCard_txt.setText(bOwnerInfoQuery.IDNumber);
				}else{
					ownerinfo_identificationCard_RL.setVisibility(View.GONE);
				}
            	if (bOwnerInfoQuery.LinkMan!=null&&!bOwnerInfoQuery.LinkMan.isEmpty()) {
                	ownerinfo_linkMan_txt.setText(bOwnerInfoQuery.LinkMan);
				}else{
					ownerinfo_linkMan_RL.setVisibility(View.GONE);
				}
            	if (bOwnerInfoQuery.HurryPhone!=null&&!bOwnerInfoQuery.HurryPhone.isEmpty()) {
                	ownerinfo_hurryPhone_txt.setText(bOwnerInfoQuery.HurryPhone);
				}else{
					ownerinfo_hurryPhone_RL.setVisibility(View.GONE);
				}
            }
        });
	}

	@Override
	public void onHttpFinish() {
		super.onHttpFinish();
	}

	@Override
	public void onHttpSuccess(BaseResponseData response, String appCode) {
		super.onHttpSuccess(response, appCode);

        // Each branch handles the reply to one of the two requests sent by runRunnable.
        if (appCode.equals("2008")) {
        	// A null record swaps the details block for the empty view in the else branch below.
        	bOwnerInfoQuery=(BOwnerInfoQuery) response.record;
        	if (bOwnerInfoQuery!=null) {
        		// Replaces the Intent's HouseID, so later grid taps pass the record's house.
        		houseID=bOwnerInfoQuery.HouseID;
            	if (bOwnerInfoQuery.CustomerName!=null) {
            		ownerinfo_name.setText(bOwnerInfoQuery.CustomerName);
    			}
            	// An absent or empty DisplayPhone hides both the number and its icon.
            	if (bOwnerInfoQuery.DisplayPhone==null||bOwnerInfoQuery.DisplayPhone.equals("")) {
            		txtPhone.setVisibility(View.GONE);
            		iv_phone.setVisibility(View.GONE);
    			}else{
            	    txtPhone.setText(bOwnerInfoQuery.DisplayPhone);
    			}
            	if (bOwnerInfoQuery.HouseName!=null) {
            		txtAddress.setText(bOwnerInfoQuery.HouseName);
    			}
            	// tv_more is hidden only when all six extra fields are null. If any of them is an
            	// empty string, it stays visible, and its click handler then hides each empty row.
            	if (bOwnerInfoQuery.HomePhone==null&&bOwnerInfoQuery.BirthDay==null&&bOwnerInfoQuery.WorkPhone==null
                        &&bOwnerInfoQuery.IDNumber==null&&
            	bOwnerInfoQuery.LinkMan==null&&bOwnerInfoQuery.HurryPhone==null) {
            		tv_more.setVisibility(View.GONE);
            	}
            	owner_info_RL.setVisibility(View.VISIBLE);
            	owner_info_empty_RL.setVisibility(View.GONE);
            	
    		}else{
    			owner_info_RL.setVisibility(View.GONE);
    			owner_info_empty_RL.setVisibility(View.VISIBLE);
    		}
        }
        if (appCode.equals("2019")) {
        	// The adapter is updated before the null check, so a null record is passed to it as
        	// well.
        	ownerInfoOtherQuery=(BOwnerInfoOtherQuery) response.record;
			adapter.update(ownerInfoOtherQuery);
            if (ownerInfoOtherQuery!=null) {
            	// Reset on every reply so a refresh recounts instead of adding to the previous
            	// totals.
            	House_Count=0;
            	Parking_Count=0;
            	for (int i = 0; i < ownerInfoOtherQuery.HouseList.size(); i++) {
            		if (ownerInfoOtherQuery.HouseList.get(i).ResKind!=null) {
                		// Example: ResKind values "5", "9", "13" and "2" give House_Count 1 and
                		// Parking_Count 2; entries with a null ResKind or another code count
                		// toward neither.
                		if (ownerInfoOtherQuery.HouseList.get(i).ResKind.equals("5")||ownerInfoOtherQuery.HouseList.get(i).ResKind.equals("6")||
                				ownerInfoOtherQuery.HouseList.get(i).ResKind.equals("7")||ownerInfoOtherQuery.HouseList.get(i).ResKind.equals("8")) {
    						House_Count=House_Count+1;
    					}
    					if (ownerInfoOtherQuery.HouseList.get(i).ResKind.equals("9")||ownerInfoOtherQuery.HouseList.get(i).ResKind.equals("13")) {
    						Parking_Count=Parking_Count+1;
    					}
    				}
    				
    			}
            	
    		}
        }
            
	}

	@Override
	public void onHttpFailure(BaseResponseData error, String appCode) {
		// Only the base handling runs on failure; no view or field in this class changes.
		super.onHttpFailure(error, appCode);
	}

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullUpToRefresh(refreshView);
        // Same full reload as at creation, with the loading message shown.
        runRunnable(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        super.onPullDownToRefresh(refreshView);
        // Pulling down runs the identical two requests as pulling up.
        runRunnable(true);
    }

}
