/*
 * Each show overload builds a fresh dialog through open, which dismisses any previous dialog,
 * reveals one section of the shared layout and fills it from AuditDetailBaseInfoE. It then wires
 * the three buttons through setButtons to a per-form OnSubmit that validates the input, builds the
 * request entity and calls save or commit. The constructor registers the dialog with a hosting
 * AuditDetailActivity, and onActivityResult passes photo results into the revise-done grid only
 * while a dialog is showing. The fields view, dialog, gvPhotos and photoAdapter describe the
 * current dialog only and are replaced on every show.
 */
package com.brirador.wygljava.fragment.Audit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.audit.AuditDetailActivity;
import com.brirador.wygljava.adapter.GridImageAdapter;
import com.brirador.wygljava.agent.data.entity.audit.AuditActionCommentE;
import com.brirador.wygljava.agent.data.entity.audit.AuditActionDelayE;
import com.brirador.wygljava.agent.data.entity.audit.AuditActionReviseDoneE;
import com.brirador.wygljava.agent.data.entity.audit.AuditDetailBaseInfoE;
import com.brirador.wygljava.agent.util.DataUtils;
import com.brirador.wygljava.agent.util.DateTimerPicker;
import com.brirador.wygljava.views.basic_views.MediaTakerGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The form of an action on an audit item: a delay (days and reason), revise done (finish date,
 * the audited body's opinion and photos) or a comment (passed or not, deliverables and remark).
 * It opens filled with what was saved before; 暂存 and 提交 hand the form to the listener and
 * leave the dialog open until dismiss() is called once the server has taken it.
 */
public class AuditDoActionAlertDialog {

    public interface OnDelayActionListener {
        void save(AuditActionDelayE req);

        void commit(AuditActionDelayE req);
    }

    public interface OnReviseDoneActionListener {
        void save(AuditActionReviseDoneE req, List<String> lstReviseDoneFilePath);

        void commit(AuditActionReviseDoneE req, List<String> lstReviseDoneFilePath);
    }

    public interface OnCommentActionListener {
        void save(AuditActionCommentE req);

        void commit(AuditActionCommentE req);
    }

    private final Activity activity;
    private AlertDialog dialog;
    private View view;
    private MediaTakerGridView gvPhotos;
    private GridImageAdapter photoAdapter;

    public AuditDoActionAlertDialog(Activity activity) {
        this.activity = activity;
        // Only an AuditDetailActivity host is told about this dialog.
        if (activity instanceof AuditDetailActivity) {
            ((AuditDetailActivity) activity).setActionAlertDialog(this);
        }
    }

    public void show(AuditDetailBaseInfoE detail, final OnDelayActionListener listener) {
        open("申请延期", R.id.lnlAuditDelay);
        final EditText edtDays = view.findViewById(R.id.edtDelayDays);
        final EditText edtReason = view.findViewById(R.id.edtDelayReason);
        // A saved delay of zero or less leaves the field empty rather than showing '0'.
        if (detail.DelayDays > 0) edtDays.setText(String.valueOf(detail.DelayDays));
        edtReason.setText(detail.DelayReason);
        setButtons(isCommit -> {
            String days = edtDays.getText().toString().trim();
            // Empty and non-positive day counts are rejected for both save and commit, e.g. '0'
            // shows the prompt and nothing reaches the listener.
            if (TextUtils.isEmpty(days) || Integer.parseInt(days) <= 0) {
                toast("请输入延期天数");
                return;
            }
            AuditActionDelayE req = new AuditActionDelayE();
            req.DelayDays = Integer.parseInt(days);
            req.DelayReason = edtReason.getText().toString().trim();
            // Save and commit send the same entity; only the listener method called differs.
            if (isCommit) listener.commit(req);
            else listener.save(req);
        });
    }

    public void show(AuditDetailBaseInfoE detail, final OnReviseDoneActionListener listener) {
        open("整改完成", R.id.lnlAuditReviseDone);
        final TextView txvDate = view.findViewById(R.id.txvCorrectionFinishDate);
        final EditText edtOpinion = view.findViewById(R.id.edtAuditedBodyOpinion);
        // An empty formatted plan date falls back to today's date.
        String planDate = DataUtils.getDateTimeFormatShort(detail.CorrectionPlanDate);
        txvDate.setText(planDate.isEmpty() ? DataUtils.getNowToFormatShort() : planDate);
        txvDate.setOnClickListener(v -> {
            Calendar calendar = Calendar.getInstance();
            // The picker opens on the date currently shown; if that text cannot be parsed, the
            // Calendar stays at the current time.
            Date date = DataUtils.getDate(txvDate.getText().toString(), DataUtils.FORMAT_SHORT);
            if (date != null) calendar.setTime(date);
            new DateTimerPicker().pickDate(activity, calendar, -1, -1,
                    selected -> txvDate.setText(DataUtils.getDateStrFormat(selected.getTime(), DataUtils.FORMAT_SHORT)));
        });
        edtOpinion.setText(detail.AuditedBodyOpinion);
        // Each show gets a new empty adapter, so photos from an earlier dialog are not carried
        // over and previously saved photos are not loaded.
        photoAdapter = new GridImageAdapter(activity, new ArrayList<String>());
        gvPhotos = view.findViewById(R.id.gvReviseDonePhotos);
        gvPhotos.setMeidaAdapter(activity, true, true, false, false, 3, photoAdapter, 0, false);
        setButtons(isCommit -> {
            String opinion = edtOpinion.getText().toString().trim();
            // Only commit requires an opinion; save accepts an empty one.
            if (isCommit && opinion.isEmpty()) {
                toast("请输入整改情况");
                return;
            }
            AuditActionReviseDoneE req = new AuditActionReviseDoneE();
            req.CorrectionFinishDate = txvDate.getText().toString();
            req.AuditedBodyOpinion = opinion;
            // The paths are copied, so later changes in the adapter do not alter the list handed
            // to the listener.
            List<String> paths = new ArrayList<>(photoAdapter.getFileNames());
            if (isCommit) listener.commit(req, paths);
            else listener.save(req, paths);
        });
    }

    public void show(AuditDetailBaseInfoE detail, final OnCommentActionListener listener) {
        open("整改意见", R.id.lnlAuditComment);
        final RadioGroup rdgIsPass = view.findViewById(R.id.rdgIsPass);
        final EditText edtDelivery = view.findViewById(R.id.edtCorrectionFinishDelivery);
        final EditText edtRemark = view.findViewById(R.id.edtCorrectionFinishRemark);
        // IsPass 0 selects "not passed" and any other value selects "passed"; on submit the choice
        // maps back to 1 or 0.
        rdgIsPass.check(detail.IsPass == 0 ? R.id.rbAuditNotPass : R.id.rbAuditPass);
        edtDelivery.setText(detail.CorrectionFinishDelivery);
        edtRemark.setText(detail.CorrectionFinishRemark);
        setButtons(isCommit -> {
            AuditActionCommentE req = new AuditActionCommentE();
            req.IsPass = rdgIsPass.getCheckedRadioButtonId() == R.id.rbAuditPass ? 1 : 0;
            req.CorrectionFinishDelivery = edtDelivery.getText().toString().trim();
            req.CorrectionFinishRemark = edtRemark.getText().toString().trim();
            if (isCommit) listener.commit(req);
            else listener.save(req);
        });
    }

    public void dismiss() {
        // Does nothing when no dialog exists or it is already closed, which lets open call it
        // unconditionally.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Photos taken or picked for the revise-done form come back through the host activity. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored once the dialog has closed, or when the current form has no photo
        // grid.
        if (gvPhotos != null && dialog != null && dialog.isShowing()) {
            gvPhotos.getMeidaPath(requestCode, resultCode, data);
        }
    }

    private void open(String title, int sectionId) {
        dismiss();
        // Cleared so that a delay or comment form, which has no grid, does not receive photo
        // results meant for an earlier revise-done dialog.
        gvPhotos = null;
        view = LayoutInflater.from(activity).inflate(R.layout.dialog_audit_do_action, null);
        ((TextView) view.findViewById(R.id.txvAuditActionTitle)).setText(title);
        view.findViewById(sectionId).setVisibility(View.VISIBLE);
        // Not cancelable, so the back key and taps outside do not close it; only Cancel or
        // dismiss() do.
        dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        dialog.show();
    }

    private interface OnSubmit {
        void submit(boolean isCommit);
    }

    private void setButtons(final OnSubmit onSubmit) {
        // Cancel only dismisses. Save and commit never dismiss, so closing the dialog is left to
        // the caller.
        view.findViewById(R.id.btnAuditCancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.btnAuditSave).setOnClickListener(v -> onSubmit.submit(false));
        view.findViewById(R.id.btnAuditCommit).setOnClickListener(v -> onSubmit.submit(true));
    }

    private void toast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
