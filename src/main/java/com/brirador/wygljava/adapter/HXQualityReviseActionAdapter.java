/*
 * Edits one rectification action per rectification solution in a list of text fields, then joins
 * the edited actions back into one "/"-separated string through getStrAction. Solutions and
 * actions arrive as "/"-separated strings and are paired by index into a static list that every
 * instance shares. Text typed in one adapter therefore carries into the next one built for the
 * same solution texts, until clearLstMemory empties the list. Each getView builds a fresh row
 * whose text watcher writes edits straight into that list and whose touch listener records which
 * row holds focus.
 */
package com.brirador.wygljava.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirador.wygljava.R;

import java.util.ArrayList;
import java.util.List;

public class HXQualityReviseActionAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;

    //整改措施是否放允许输入
    private boolean isEnable = true;
    //这个List是静态对象，也就是说所有的HXQualityReviseActionAdapter引用的List都是同一个
    private static final List<ReviseSolutionAndActionE> list = new ArrayList<ReviseSolutionAndActionE>();

    //当前正在改变的那行整改措施列表
    private int editPosition = -1;
    //当前正在改变的那行整改措施列表，光标所在位置
    private int editSelection = -1;


    /**
     * 构造方法
     * @param context
     * @param strSolution 原始整改方案
     * @param strAction 原始整改措施
     */
    public HXQualityReviseActionAdapter(Context context, String strSolution, String strAction) {
        inflater = LayoutInflater.from(context);
        this.context = context;

        // TextUtils.isEmpty covers both null and "", so either gives no rows rather than one blank
        // entry.
        String[] solutions = TextUtils.isEmpty(strSolution) ? new String[0] : strSolution.split("/");
        String[] actions = TextUtils.isEmpty(strAction) ? new String[0] : strAction.split("/");
        // The previous entries are copied before clearing so their edited actions can still be
        // matched by solution text below.
        List<ReviseSolutionAndActionE> oldList = new ArrayList<ReviseSolutionAndActionE>(list);
        list.clear();   //先清空内存数据

        for (int i = 0; i < solutions.length; i++) {
            ReviseSolutionAndActionE obj;
            String action;
            String solution;

            solution = solutions[i];
            // Missing actions become "", so solutions "A/B" with actions "x" give A→"x" and B→"".
            action = i < actions.length ? actions[i] : "";
            for (ReviseSolutionAndActionE v: oldList) {
                // Matching is by exact solution text, and the first old entry with that text wins.
                // Its action overrides the one parsed from strAction.
                if (solution.equals(v.Solution)) {
                    //找到存放在内存中数据
                    action = v.Action;
                    break;
                }
            }

            obj = new ReviseSolutionAndActionE();
            obj.Solution = solution;
            obj.Action = action;
            list.add(obj);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        final ReviseSolutionAndActionE item = list.get(position);
        final ViewHolder holder;

        // A new view is inflated on every call instead of reusing the convertView. A reused
        // EditText would keep its earlier TextWatcher and write into the row it was first bound
        // to.
        holder = new ViewHolder();
        view = inflater.inflate(R.layout.basic_list_item_hx_revise_action, null);
        holder.txvSolution = (TextView) view.findViewById(R.id.txvSolution);
        holder.edtAction = (EditText) view.findViewById(R.id.edtAction);
        holder.lnlItem = (LinearLayout) view.findViewById(R.id.lnlItem);

        holder.txvSolution.setText(item.Solution);
        // Text is set before the watcher is added, so filling in the stored action does not fire
        // afterTextChanged.
        holder.edtAction.setText(item.Action);
        holder.edtAction.setEnabled(isEnable);

        holder.edtAction.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                //当内容变化是把此行记录下来，当滚动列表时可以重新回到此处（前提是没有销毁HXQualityReviseActionAdapter对象）
                list.get(position).Action = holder.edtAction.getText().toString();
                // The cursor position is saved along with the text so a redraw can restore it.
                editSelection = holder.edtAction.getSelectionEnd();
            }
        });
        holder.edtAction.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                editPosition = position;
                // Returning false leaves the touch to the EditText, so it still takes focus and
                // places the cursor.
                return false;
            }
        });

        // After a redraw, such as scrolling the row back into view, the last touched row regains
        // focus.
        if (editPosition >= 0 && editPosition == position) {
            holder.edtAction.requestFocus();
            // The bound check keeps setSelection from throwing when the saved cursor lies beyond
            // the current text.
            if (editSelection >= 0 && editSelection <= holder.edtAction.getText().toString().length()) {
                holder.edtAction.setSelection(editSelection);
            }
        }
        return view;
    }
    private class ViewHolder {
        public TextView txvSolution;
        public EditText edtAction;
        public LinearLayout lnlItem;
    }

    private class ReviseSolutionAndActionE {
        public String Solution;
        public String Action;
    }

    /**
     * 获取"改变后的整改措施"字符串表达式
     **/
    public String getStrAction() {
        StringBuilder result = new StringBuilder();
        int len = list.size();

        for (int i = 0; i < len; i++) {
            if (i != 0) result.append("/");
            // Actions are trimmed and joined in list order, so "fix " and "" give "fix/", and an
            // empty list gives "".
            result.append(list.get(i).Action.trim());
        }

        return result.toString();
    }

    /**
     * 设置整改措施是否可以输入
     **/
    public void setEnable(boolean enable) {
        // Redraws so every visible EditText picks up the new enabled state.
        isEnable = enable;
        notifyDataSetChanged();
    }

    /**
     * 清空静态成员拥有的内存
     */
    public static void clearLstMemory() {
        // Empties the shared list so the next constructor starts without carried-over actions.
        if (list != null) list.clear();
    }
}
