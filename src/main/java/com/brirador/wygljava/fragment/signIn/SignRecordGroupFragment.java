/*
 * Shows one department's sign-in statistics for a single day: a donut with an "x/y" total, a grid
 * of per-category counts, and a three-slot ranking strip. runRunnableGetCheckRecordCountList sends
 * a request built from departmentID and selectTime. onHttpSuccess picks a branch by app code,
 * refills lstRank or lstCount in place and notifies the adapter that shares that list. The date
 * arrows, date picker, department tabs and department-selection result each change that state and
 * then request again. initView must run before initData and onResume, because both read the views
 * it looks up.
 */
package com.brirador.wygljava.fragment.signIn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.colleague.DepartmentSelectActivity;
import com.brirador.wygljava.activity.signIn.SignRecordGroupCountUserListActivity;
import com.brirador.wygljava.activity.signIn.SignRecordGroupRankActivity;
import com.brirador.wygljava.agent.data.bean.signIn.B_SignIn;
import com.brirador.wygljava.agent.data.entity.signIn.CheckRecordGroupCountListE;
import com.brirador.wygljava.agent.data.entity.signIn.CheckRecordGroupRankListE;
import com.brirador.wygljava.agent.helper.BaseRequestBean;
import com.brirador.wygljava.agent.helper.BaseResponseData;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.ColorHeadPhotoUtils;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerPicker;
import com.brirador.wygljava.fragment.BaseFragment;
import com.brirador.wygljava.views.basic_views.CircleImageView;
import com.brirador.wygljava.views.basic_views.FullSizeGridView;
import com.brirador.wygljava.views.basic_views.circleProgress.DonutProgress;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Department selection is started through getParentFragment(), so its result only reaches this
 * fragment's onActivityResult if the parent forwards it.
 */
public class SignRecordGroupFragment extends BaseFragment {
    /**
     * Count from the TypeID -4 entry, used by CountAdapter as every bar's max; it is not reset per
     * response, so a reply without that entry keeps the previous value.
     */
    private int totalCount;
    private ScrollView scrollView;
    private RelativeLayout rllTop;
    private TextView txvRankTime;
    private TextView txvRankDetail;
    private FullSizeGridView gvRank;
    private RankAdapter rankAdp;
    /**
     * Shared with rankAdp and only ever mutated in place, never reassigned, so
     * notifyDataSetChanged is enough for the grid to see new content.
     */
    private List<CheckRecordGroupRankListE> lstRank;
    private TextView txvMyDepartment;
    private TextView txvOtherDepartment;
    private View txvMyDivider;
    private View txvOtherDivider;
    private TextView txvSelectTime;
    private ImageView imvTimeReduce;
    private ImageView imvTimeAdd;
    private DonutProgress prgTotal;
    private TextView txvTotal;
    private FullSizeGridView gvCount;
    private CountAdapter countAdp;
    /**
     * Shared with countAdp the same way as lstRank; it holds only the entries that bindCountList
     * does not fold into the total.
     */
    private List<CheckRecordGroupCountListE> lstCount;
    /**
     * Day whose statistics are requested; formatted as yyyy-MM-dd for the request, the date label
     * and the detail screen's extra.
     */
    private Calendar selectTime;
    /**
     * Starts as the user's stored department and is switched by changeDepartment; every request
     * and detail screen uses it.
     */
    private long departmentID;
    private String departmentName;

    /**
     * Request code for the department picker, matched again in onActivityResult.
     */
    private final int SELECT_DEPARTMENT = 10;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sign_record_group, container, false);
        // The order matters: initData writes into the views found here and then triggers the first
        // load.
        this.initView(view);
        this.initData();
        return view;
    }

    @Override
    public void onHiddenChanged(final boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment becomes visible again after being hidden, so the numbers
        // are current when the user returns to this tab.
        if (!hidden) {
            this.onLoadData();
        }
    }

    private void initView(final View view) {
        this.scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        this.rllTop = (RelativeLayout) view.findViewById(R.id.rllTop);
        this.rllTop.setVisibility(View.GONE);
        this.txvRankTime = (TextView) view.findViewById(R.id.txvRankTime);
        this.txvRankDetail = (TextView) view.findViewById(R.id.txvRankDetail);
        this.gvRank = (FullSizeGridView) view.findViewById(R.id.gvRank);
        this.txvMyDepartment = (TextView) view.findViewById(R.id.txvMyDepartment);
        this.txvOtherDepartment = (TextView) view.findViewById(R.id.txvOtherDepartment);
        this.txvMyDivider = view.findViewById(R.id.txvMyDivider);
        this.txvOtherDivider = view.findViewById(R.id.txvOtherDivider);
        this.txvSelectTime = (TextView) view.findViewById(R.id.txvSelectTime);
        this.imvTimeReduce = (ImageView) view.findViewById(R.id.imvTimeReduce);
        this.imvTimeAdd = (ImageView) view.findViewById(R.id.imvTimeAdd);
        this.prgTotal = (DonutProgress) view.findViewById(R.id.prgTotal);
        this.txvTotal = (TextView) view.findViewById(R.id.txvTotal);
        this.gvCount = (FullSizeGridView) view.findViewById(R.id.gvCount);
    }

    private void initData() {

        // Calendar.MONTH is zero-based, hence the +1: in March get returns 2 and the label starts
        // with 3.
        String rankTime = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月勤奋榜";
        this.txvRankTime.setText(rankTime);
        this.lstRank = new ArrayList<>();
        this.rankAdp = new RankAdapter(this.getActivity(), this.lstRank);
        this.gvRank.setAdapter(this.rankAdp);
        this.selectTime = Calendar.getInstance();
        // The stored department id is a string; Long.valueOf throws NumberFormatException if it is
        // not numeric.
        this.departmentID = Long.valueOf(LocalStoreSingleton.getInstance().getDepartmentID());
        this.departmentName = "";
        this.txvSelectTime.setText(this.getSelectTimeStr(this.selectTime));
        this.lstCount = new ArrayList<>();
        this.countAdp = new CountAdapter(this.getActivity(), this.lstCount);
        this.gvCount.setAdapter(this.countAdp);
        this.onLoadData();
    }

    private void onLoadData() {
        this.runRunnableGetCheckRecordCountList();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listeners are attached again on every resume; each setOn...Listener call replaces the
        // previous listener, so they do not stack up.
        this.rllTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent intent = new Intent(SignRecordGroupFragment.this.getActivity(), SignRecordGroupRankActivity.class);
                SignRecordGroupFragment.this.startActivity(intent);
            }
        });
        this.imvTimeReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Steps back one day with no lower limit; Calendar rolls across month and year
                // boundaries, so the 1st of a month becomes the last day of the previous month.
                SignRecordGroupFragment.this.selectTime.add(Calendar.DAY_OF_MONTH, -1);
                SignRecordGroupFragment.this.txvSelectTime.setText(SignRecordGroupFragment.this.getSelectTimeStr(SignRecordGroupFragment.this.selectTime));
                SignRecordGroupFragment.this.runRunnableGetCheckRecordCountList();
            }
        });
        this.imvTimeAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Lexicographic compare of date strings: zero-padded yyyy-MM-dd sorts the same way
                // as the dates. When the selected day is not before the value from
                // getNowToFormatShort, a toast is shown and the date stays put.
                if (SignRecordGroupFragment.this.getSelectTimeStr(SignRecordGroupFragment.this.selectTime).compareTo(DataUtils.getNowToFormatShort()) >= 0) {
                    SignRecordGroupFragment.this.toastShow("考勤统计数据截止到今日", Toast.LENGTH_SHORT);
                    return;
                }

                SignRecordGroupFragment.this.selectTime.add(Calendar.DAY_OF_MONTH, 1);
                SignRecordGroupFragment.this.txvSelectTime.setText(SignRecordGroupFragment.this.getSelectTimeStr(SignRecordGroupFragment.this.selectTime));
                SignRecordGroupFragment.this.runRunnableGetCheckRecordCountList();
            }
        });
        this.txvSelectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Opens a date picker seeded with selectTime, passing the current time in
                // milliseconds as one of its arguments.
                final DateTimerPicker dateTimerPicker = new DateTimerPicker();
                dateTimerPicker.pickDate(
                        SignRecordGroupFragment.this.getActivity(), SignRecordGroupFragment.this.selectTime, -1L, Calendar.getInstance().getTimeInMillis(),
                        new DateTimerPicker.OnSelectedDateListener() {
                            @Override
                            public void onSelected(final Calendar selectDate) {
                                SignRecordGroupFragment.this.txvSelectTime.setText(SignRecordGroupFragment.this.getSelectTimeStr(selectDate));
                                SignRecordGroupFragment.this.runRunnableGetCheckRecordCountList();
                            }
                        });
            }
        });

        this.txvMyDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Id 0 makes changeDepartment fall back to the stored own department and put the
                // fixed label back on the second tab.
                SignRecordGroupFragment.this.changeDepartment(0, "其他部门");
            }
        });
        this.txvOtherDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Intent intent = new Intent(SignRecordGroupFragment.this.getActivity(), DepartmentSelectActivity.class);
                // Launched from the parent fragment, so the result comes back through the parent's
                // onActivityResult and not directly to this fragment.
                SignRecordGroupFragment.this.getParentFragment().startActivityForResult(intent, SELECT_DEPARTMENT);
            }
        });

        this.gvCount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The per-category user list opens only when the count is positive; a zero count
                // only shows a toast built from the category name.
                if (SignRecordGroupFragment.this.lstCount.get(position).Count > 0) {
                    final Intent intent = new Intent(SignRecordGroupFragment.this.getActivity(), SignRecordGroupCountUserListActivity.class);
                    // The detail screen gets the same department and date as the current grid,
                    // plus the tapped category's id and name.
                    intent.putExtra("DepartmentID", SignRecordGroupFragment.this.departmentID);
                    intent.putExtra("SelectTime", SignRecordGroupFragment.this.getSelectTimeStr(SignRecordGroupFragment.this.selectTime));
                    intent.putExtra("TypeID", SignRecordGroupFragment.this.lstCount.get(position).TypeID);
                    intent.putExtra("TypeName", SignRecordGroupFragment.this.lstCount.get(position).TypeName);
                    SignRecordGroupFragment.this.startActivity(intent);
                } else {
                    SignRecordGroupFragment.this.toastShow("没有人" + SignRecordGroupFragment.this.lstCount.get(position).TypeName, Toast.LENGTH_SHORT);
                }
            }
        });

        this.gvRank.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, final MotionEvent event) {
                // Every touch on the rank grid is replayed on the header and then consumed, so a
                // tap anywhere on the grid acts like a tap on rllTop and opens the rank screen.
                SignRecordGroupFragment.this.rllTop.onTouchEvent(event);
                return true;
            }
        });
    }

    /**
     * Shows the loading indicator, then sends the count-list request for the current departmentID
     * and the selectTime date; the reply is handled in onHttpSuccess.
     */
    private void runRunnableGetCheckRecordCountList() {
        this.showLoadingMessage();
        final BaseRequestBean<B_SignIn> request = new BaseRequestBean<>();
        request.t = new B_SignIn();
        request.Data = request.t.getCheckRecordCountList(this.departmentID, this.getSelectTimeStr(this.selectTime));
        this.mHttpTask.doRequest(request);
    }

    /**
     * Picks a branch by appCode; each branch takes the "TopList" or "CountList" array from the
     * first record, parses it with fastjson into entities and refreshes the matching adapter.
     */
    @Override
    public void onHttpSuccess(final BaseResponseData data, final String appCode) {
        super.onHttpSuccess(data, appCode);

        if (appCode.equals("HR_getCheckRankTop")) {
            final List<JSONObject> lsoRank = data.Record;

            // Cleared before parsing, so a null or empty Record leaves placeholders instead of
            // stale users.
            this.lstRank.clear();
            if ((lsoRank != null) && !lsoRank.isEmpty()) {
                final List<CheckRecordGroupRankListE> lstTemp =
                        JSON.parseArray(lsoRank.get(0).getJSONArray("TopList").toJSONString(), CheckRecordGroupRankListE.class);

                this.lstRank.addAll(lstTemp);
            }
            // Always brings the strip to exactly three slots, padding with blank entries that the
            // adapter shows as placeholders.
            this.addEmptyRank(3);
            this.rankAdp.notifyDataSetChanged();

        } else if (appCode.equals("HR_getCheckCount")) {
            final List<JSONObject> lsoCount = data.Record;

            this.lstCount.clear();
            // Reset first, so a reply with no total entries shows an empty donut and "0/0" rather
            // than the previous day's values.
            this.prgTotal.setMax(0);
            this.prgTotal.setProgress(0);
            String total = "0/0";
            if ((lsoCount != null) && !lsoCount.isEmpty()) {
                final List<CheckRecordGroupCountListE> lstTemp =
                        JSON.parseArray(lsoCount.get(0).getJSONArray("CountList").toJSONString(), CheckRecordGroupCountListE.class);

                // The text is threaded through every entry: from "0/0", a -4 entry with 20 and
                // then a -3 entry with 15 give "0/20" and then "15/20", with donut max 20 and
                // progress 15.
                for (final CheckRecordGroupCountListE checkRecordGroupCountListE : lstTemp) {
                    total = SignRecordGroupFragment.this.bindCountList(checkRecordGroupCountListE, total);
                }
            }
            this.txvTotal.setText(total);
            this.countAdp.notifyDataSetChanged();
        }
    }

    /**
     * Pads lstRank with new entries, or trims it, to exactly rankNum items. With 1 item and
     * rankNum 3 it appends 2; with 5 it removes index 4 and then index 3, leaving the first three;
     * rankNum 0 empties it.
     */
    private void addEmptyRank(final int rankNum) {
        final int old = this.lstRank.size();
        if (old < rankNum) {
            for (int i = 0; i < rankNum - old; i++) {
                final CheckRecordGroupRankListE newUser = new CheckRecordGroupRankListE();
                this.lstRank.add(newUser);
            }
        } else {
            for (int i = old; i > rankNum; i--) {
                this.lstRank.remove(i - 1);
            }
        }
    }

    /**
     * Returns the updated "left/right" text. A -4 entry replaces the right side and sets the donut
     * max and totalCount; a -3 entry replaces the left side and sets the progress, capped at the
     * current max; every other entry is appended to lstCount. The cap reads whatever max is set so
     * far, so a -3 entry arriving before the -4 entry gets progress 0, while the text still reads
     * e.g. "15/0" and then "15/20".
     */
    private String bindCountList(final CheckRecordGroupCountListE li, String total) {
        if (li.TypeID == -4) {
            this.prgTotal.setMax(li.Count);
            total = total.substring(0, total.indexOf("/") + 1) + li.Count;
            this.totalCount = li.Count;
        } else if (li.TypeID == -3) {
            this.prgTotal.setProgress(li.Count < this.prgTotal.getMax() ? li.Count : this.prgTotal.getMax());
            final int index = total.indexOf("/");
            total = li.Count + total.substring(index, total.length());
        } else {
            this.lstCount.add(li);
        }
        return total;
    }

    /**
     * Zero-padded yyyy-MM-dd, the same string used for the request, the label, the forward-limit
     * check and the detail screen.
     */
    private String getSelectTimeStr(final Calendar cal) {
        return DataUtils.getDateStrFormat(cal.getTime(), "yyyy-MM-dd");
    }

    /**
     * A positive id selects another department: the second tab is highlighted, shows that name and
     * its marker, and the id is stored. Otherwise the first tab is highlighted, the second tab
     * gets the given label and the stored own department id is restored. Both paths reload.
     */
    private void changeDepartment(final long id, final String name) {
        if (id > 0) {
            this.txvMyDepartment.setTextColor(Color.BLACK);
            this.txvOtherDepartment.setTextColor(this.getResources().getColor(R.color.text_title_main_color));
            this.txvOtherDepartment.setText(name);

            this.txvMyDivider.setVisibility(View.INVISIBLE);
            this.txvOtherDivider.setVisibility(View.VISIBLE);
            this.departmentID = id;
        } else {
            this.txvMyDepartment.setTextColor(this.getResources().getColor(R.color.text_title_main_color));
            this.txvOtherDepartment.setTextColor(Color.BLACK);
            this.txvOtherDepartment.setText(name);

            this.txvMyDivider.setVisibility(View.VISIBLE);
            this.txvOtherDivider.setVisibility(View.INVISIBLE);
            this.departmentID = Long.valueOf(LocalStoreSingleton.getInstance().getDepartmentID());
        }
        this.runRunnableGetCheckRecordCountList();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only the department request with RESULT_OK is handled; both extras arrive as strings,
        // and an id that is not positive is ignored.
        if ((requestCode == SELECT_DEPARTMENT) && (resultCode == Activity.RESULT_OK)) {
            final String depId = intent.getStringExtra("DepartmentID");
            final String depName = intent.getStringExtra("DepartmentName");

            if (Long.valueOf(depId) > 0) {
                this.changeDepartment(Long.valueOf(depId), depName);
            }
        }
    }

    /**
     * Renders the shared lstRank. A slot with UserID > 0 shows the user's name and the rankIcon_1
     * image; any other slot shows placeholder text and the rankIcon image.
     */
    public class RankAdapter extends ArrayAdapter<CheckRecordGroupRankListE> {
        private LayoutInflater INFLATER;
        private Context context;
        private List<CheckRecordGroupRankListE> lst;
        /**
         * Indexed by position 0..2; three entries match the three slots kept by addEmptyRank(3).
         */
        private int[] rankIcon = {R.drawable.signin_record_group_top_1, R.drawable.signin_record_group_top_2, R.drawable.signin_record_group_top_3};
        private int[] rankIcon_1 = {R.drawable.signin_record_group_top_1_1, R.drawable.signin_record_group_top_2_1, R.drawable.signin_record_group_top_3_1};
        private ColorHeadPhotoUtils colorHeadPhotoUtils;

        public RankAdapter(final Context context, final List<CheckRecordGroupRankListE> lst) {
            super(context, 0, lst);
            this.INFLATER = LayoutInflater.from(context);
            this.context = context;
            this.lst = lst;
            this.colorHeadPhotoUtils = new ColorHeadPhotoUtils();
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final CheckRecordGroupRankListE li = this.getItem(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = this.INFLATER.inflate(R.layout.basic_list_item_sign_in_record_group_top, parent, false);
                holder = new ViewHolder();
                // The holder is tagged under the layout id as key and read back with the same key
                // when the row is reused.
                convertView.setTag(R.layout.basic_list_item_sign_in_record_group_top, holder);

                holder.imvPhoto = (CircleImageView) convertView.findViewById(R.id.imvPhoto);
                holder.txvPhoto = (TextView) convertView.findViewById(R.id.txvPhoto);
                holder.imvRank = (ImageView) convertView.findViewById(R.id.imvRank);
                holder.txvName = (TextView) convertView.findViewById(R.id.txvName);
            } else {
                // 从缓存中获取ViewHolder实例
                holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_sign_in_record_group_top);
            }

            this.colorHeadPhotoUtils.setPhoto(li.UserID, li.UserName, li.PhotoID, true, holder.txvPhoto, holder.imvPhoto);

            // Only the first three positions get an icon, which also keeps the index inside the
            // three-element arrays; later positions have their image cleared.
            if (position < 3) {
                holder.imvRank.setImageResource(li.UserID > 0 ? this.rankIcon_1[position] : this.rankIcon[position]);
            } else {
                holder.imvRank.setImageDrawable(null);
            }
            holder.txvName.setText(li.UserID > 0 ? li.UserName : "虚位以待");

            return convertView;
        }

        private class ViewHolder {
            public CircleImageView imvPhoto;
            public TextView txvPhoto;
            public ImageView imvRank;
            public TextView txvName;
        }
    }

    /**
     * Each bar is scaled against the fragment's totalCount rather than against the other
     * categories.
     */
    public class CountAdapter extends ArrayAdapter<CheckRecordGroupCountListE> {
        private LayoutInflater INFLATER;
        private Context context;

        public CountAdapter(final Context context, final List<CheckRecordGroupCountListE> lst) {
            super(context, 0, lst);
            this.INFLATER = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final CheckRecordGroupCountListE li = this.getItem(position);
            ViewHolder holder;
            if (convertView == null) {
                convertView = this.INFLATER.inflate(R.layout.basic_list_item_sign_in_record_group_count, parent, false);
                holder = new ViewHolder();
                convertView.setTag(R.layout.basic_list_item_sign_in_record_group_count, holder);

                holder.txvName = (TextView) convertView.findViewById(R.id.txvName);
                holder.pgbCount = (ProgressBar) convertView.findViewById(R.id.pgbCount);
                holder.txvCount = (TextView) convertView.findViewById(R.id.txvCount);
            } else {
                // 从缓存中获取ViewHolder实例
                holder = (ViewHolder) convertView.getTag(R.layout.basic_list_item_sign_in_record_group_count);
            }

            holder.txvName.setText(li.TypeName);
            // The max comes from the TypeID -4 count, so a category with 5 out of a total of 20
            // fills a quarter of its bar.
            holder.pgbCount.setMax(SignRecordGroupFragment.this.totalCount);
            holder.pgbCount.setProgress(li.Count);
            // Concatenated with "" so the count is shown as text; passing a bare int would make
            // TextView look it up as a string resource id.
            holder.txvCount.setText("" + li.Count);

            return convertView;
        }

        private class ViewHolder {
            public TextView txvName;
            public ProgressBar pgbCount;
            public TextView txvCount;
        }
    }
}
