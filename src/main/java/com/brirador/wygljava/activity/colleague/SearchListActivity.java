/*
 * Shows colleague search results for a key passed in the launching Intent and, depending on the
 * Type mode, either lets the user tick colleagues or acts on a single tapped one. onCreate reads
 * the extras, sets up the views and sends a search request. onHttpSuccess turns each returned
 * record into a BColleagueInfo, binds the list and installs the item click handler. In modes 1, 2
 * and 5 a tap toggles membership in bInfoListCheck and adjusts picknum, and the back button or
 * confirm bar hands the list back through setResult. In other modes except 4, a tap saves the
 * record as a common contact and then either fills TaskUserSelect's static fields or opens the
 * contact's info screen.
 */
package com.brirador.wygljava.activity.colleague;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.BaseActivity;
import com.brirador.wygljava.activity.my.ContactInfoActivity;
import com.brirador.wygljava.activity.task.TaskUserSelect;
import com.brirador.wygljava.adapter.ListColleagueStructureAdapter;
import com.brirador.wygljava.agent.data.bean.colleague.BColleagueInfo;
import com.brirador.wygljava.agent.data.bean.colleague.BColleagueSearch;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.DatabaseHelper;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.views.basic_views.HomeTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchListActivity extends BaseActivity {
    private String searchKey;

    /**
     * Holds the converted results in response order; a click position indexes both this list and
     * the raw response list, so the two must stay aligned.
     */
    private List<BColleagueInfo> bInfoListAll = new ArrayList<BColleagueInfo>();
    private List<BColleagueInfo> bInfoListCheck = new ArrayList<BColleagueInfo>();// 依次被勾选的同事
    private List<BColleagueInfo> SyncChecklist = new ArrayList<BColleagueInfo>();// 传递过来之前已经被勾选的同事

    private ListView search_listView;
    private TextView noneResult;
    private ListColleagueStructureAdapter listColleagueStructureAdapter;
    private DatabaseHelper bllOff = null;
    private LinearLayout confirm_LL;
    private View bottom_RL;

    private TextView pick_num;//    已选人数
    private TextView pick_num_of_all;//    最大选数

    /**
     * Modes handled here: 1, 2 and 5 allow ticking and show the bottom bar, 0 and 4 hide it, 4
     * ignores taps, and only 2 and 5 react to the confirm bar.
     */
    private int Type = 0;// 页面模式，由调用方传入
    /**
     * Starts from the caller's count, so it includes colleagues ticked on earlier screens; the 50
     * cap applies in every mode except 5.
     */
    private int picknum = 0;//	已经被选总人数(数量)
    private String forward_msg_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_colleague_search);

        bllOff = DatabaseHelper.getInstance(this);

        initView();
        runRunnable();
    }

    private void initView() {
        Intent intent = getIntent();
        searchKey = intent.getStringExtra("searchKey");
        bInfoListCheck = (List<BColleagueInfo>) intent.getSerializableExtra("Checklist");// 所有已经被勾选的同事
        picknum = intent.getIntExtra("picknum", 0);// 已被勾选的同事总数

        Type = intent.getIntExtra("Type", 0);
        SyncChecklist = (List<BColleagueInfo>) intent.getSerializableExtra("SyncChecklist");
        forward_msg_id = intent.getStringExtra("forward_msg_id");
        mTitleBar = (HomeTitleBar) findViewById(R.id.search_list_title);
        mTitleBar.setLeftBtnVisibleFH(View.VISIBLE);
        mTitleBar.setCenterTitle("搜索结果");

        search_listView = (ListView) findViewById(R.id.search_listView);
        noneResult = (TextView) findViewById(R.id.noneResult);

        confirm_LL = (LinearLayout) findViewById(R.id.confirm_LL);
        bottom_RL = findViewById(R.id.bottom_layout);
        pick_num = (TextView) findViewById(R.id.pick_num);
        pick_num_of_all = (TextView) findViewById(R.id.pick_num_of_all);

        // Any other Type value leaves the bottom bar at its layout visibility.
        if (Type == 0 || Type == 4) {
            bottom_RL.setVisibility(View.GONE);
        }

        if (Type == 1 || Type == 2 || Type == 5) {
            bottom_RL.setVisibility(View.VISIBLE);
        }

        pick_num.setText(picknum + "人");
        // Mode 5 has no cap, so the "/50" counter is left untouched.
        if (Type != 5) {
            pick_num_of_all.setText(picknum + "/50");
        }
    }

    private void runRunnable() {
        showLoadingMessage();
        BaseRequestBean bRequestBean = new BaseRequestBean();
        BColleagueSearch bColleagueSearch = new BColleagueSearch();
        bRequestBean.t = bColleagueSearch;
        // The static TaskUserSelect.isUserSelect flag decides whether the payload is a user lookup
        // or a colleague lookup for the same key.
        if (TaskUserSelect.isUserSelect) {
            bRequestBean.Data = bColleagueSearch.getBllUser(searchKey);
        } else {
            bRequestBean.Data = bColleagueSearch.getColleague(searchKey);
        }
        // The answer arrives later through onHttpSuccess.
        mHttpTask.doRequest(bRequestBean);
    }

    @Override
    public void onHttpSuccess(BaseResponseData data, String requestCode) {
        super.onHttpSuccess(data, requestCode);
        // Only responses with these two request codes are turned into list rows; other codes get
        // just the base class handling.
        if (requestCode.equals("9006") || requestCode.equals("900601")) {
            List<BColleagueSearch> bColleagueSearchList = data.records;
            for (int i = 0; i < bColleagueSearchList.size(); i++) {
                BColleagueInfo bInfo = new BColleagueInfo();
                bInfo.UserId = bColleagueSearchList.get(i).UserId;
                bInfo.UserName = bColleagueSearchList.get(i).UserName;
                // The department name shown comes from the record's AncestorName.
                bInfo.DepartmentName = bColleagueSearchList.get(i).AncestorName;
                bInfo.DepartmentID = bColleagueSearchList.get(i).DepartmentID;
                bInfo.MobilePhone = bColleagueSearchList.get(i).MobilePhone;
                bInfo.IsHidePhone = bColleagueSearchList.get(i).IsHidePhone;// 电话可见判断
                bInfo.PhotoUrl = bColleagueSearchList.get(i).PhotoUrl;
                bInfo.Account = bColleagueSearchList.get(i).Account;

                bInfoListAll.add(bInfo);
            }
            // 适配搜索结果
            listColleagueStructureAdapter = new ListColleagueStructureAdapter(this, bInfoListAll, bInfoListCheck,
                    SyncChecklist, Type);
            search_listView.setAdapter(listColleagueStructureAdapter);
            // The empty-result message is only ever shown here, never hidden again.
            if (search_listView.getCount() == 0) {
                noneResult.setVisibility(View.VISIBLE);
            }

            // The raw records are passed along so the non-ticking branch can save and read the
            // same position that was tapped.
            listViewOnClick(bColleagueSearchList);
        }
    }

    private void listViewOnClick(final List<BColleagueSearch> bSearchList) {
        search_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {

                if (Type == 1 || Type == 2 || Type == 5) {
                    // 之前已经被勾选的同事，不再变更勾选状态
                    for (int i = 0; i < SyncChecklist.size(); i++) {
                        // Colleagues already ticked before this screen opened are locked, so
                        // tapping them changes nothing.
                        if (bInfoListAll.get(arg2).UserId == SyncChecklist.get(i).UserId) {
                            return;
                        }
                    }

                    // Type 为 1 时，当前登录者不可被勾选
                    if (Type == 1 && bInfoListAll.get(arg2).UserId == LocalStoreSingleton.getInstance().getUserId()) {
                        // In mode 1 the logged-in user cannot be ticked.
                        return;
                    }

                    // The checkbox still shows the state before this tap, so checked means this
                    // tap removes the colleague.
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);// 当前条目的勾选状态

                    // 改变checkbox选中状态
                    if (checkBox.isChecked()) {

                        // A second lock check, this time matching by Account string instead of
                        // UserId.
                        for (int i = 0; i < SyncChecklist.size(); i++) {
                            if (bInfoListAll.get(arg2).Account.equals(SyncChecklist.get(i).Account)) {
                                return;
                            }
                        }

                        // 已经被选人数动态改变
                        picknum--;

                        // 将取消勾选的同事从已选列表中移除
                        for (int i = 0; i < bInfoListCheck.size(); i++) {
                            // The colleague is found in the ticked list by UserId.
                            if (bInfoListAll.get(arg2).UserId == bInfoListCheck.get(i).UserId) {
                                bInfoListCheck.remove(i);
                            }
                        }
                    } else {
                        // Example: in mode 1 with picknum at 50, another tick shows the warning
                        // and the count stays 50; in mode 5 it would go on to 51.
                        if (picknum == 50 && Type != 5) {
                            showInfoMessage("单次最多添加50人");
                            return;
                        }

                        // 已经被选人数动态改变
                        picknum++;

                        // 将勾选的同事传递回上层，作为已经被勾选的同事
                        bInfoListCheck.add(bInfoListAll.get(arg2));
                    }

                    // 动态获取已选人数，
                    pick_num.setText(picknum + "人");
                    // Keeps the counter text in step with picknum after each toggle.
                    if (Type != 5) {
                        pick_num_of_all.setText(picknum + "/50");
                    }

                    // 动态刷新checkbox
                    listColleagueStructureAdapter.update(bInfoListAll, bInfoListCheck);
                } else if (Type != 4) {
                    // Reached for modes other than 1, 2, 4 and 5, such as 0; the tapped record is
                    // stored as a common contact first.
                    bllOff.saveCommonContactFromSearch(bSearchList.get(arg2), TaskUserSelect.isUserSelect);
                    if (TaskUserSelect.isUserSelect) {
                        // The flag is reset so the next search does a colleague lookup unless it
                        // is set again; the chosen user goes back through static fields with
                        // result code 1, not through the Intent.
                        TaskUserSelect.isUserSelect = false;
                        TaskUserSelect.UserIDsel = bSearchList.get(arg2).UserId;
                        TaskUserSelect.UserNamesel = bSearchList.get(arg2).UserName;
                        TaskUserSelect.DepartmentIDsel = bSearchList.get(arg2).DepartmentID;
                        setResult(1);
                        SearchListActivity.this.finish();
                    } else {
                        // 若该同事有权限查看，进入同事信息画面
                        if (bInfoListAll.get(arg2).IsHidePhone == 1) {
                            toastShow("您没有权限查看该同事信息", Toast.LENGTH_SHORT);
                            return;
                        }
                        Intent intent = new Intent(SearchListActivity.this, ContactInfoActivity.class);
                        intent.putExtra("UserId", bSearchList.get(arg2).UserId);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * The listeners are set again on each resume and replace the earlier ones.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 左上角返回按钮，返回已勾选的同事
        mTitleBar.setCommonTopbarLeftBtnListenerFH(new HomeTitleBar.CommonTopbarLeftBtnListenerFH() {
            @Override
            public void onAction() {
                // Only ticking modes return the count and list with result code 1; other modes
                // finish without setting a result.
                if (Type == 1 || Type == 2 || Type == 5) {
                    Intent intent = new Intent();
                    intent.putExtra("picknum", picknum);// 返回所有已被勾选的同事总数
                    intent.putExtra("Checklist", (Serializable) bInfoListCheck);
                    setResult(1, intent);
                }
                finish();
            }
        });

        confirm_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm returns only the list, with result code 123456 and no count; in mode 1
                // tapping the bar does nothing.
                if (Type == 2 || Type == 5) {
                    Intent intent = new Intent();

                    intent.putExtra("Checklist", (Serializable) bInfoListCheck);
                    setResult(123456, intent);
                    finish();
                }
            }
        });
    }
}
