/*
 * Fills the drawer's user page from LocalStoreSingleton with the name, the precinct and a head
 * photo drawn by ColorHeadPhotoUtils into a text view and an image view. Its entries open the
 * today, order list and version activities, or finish the host. updateChargeIndexFragmentHead
 * copies the same name and photo into whichever home fragment ChargeMainActivity holds.
 */
package com.brirador.wygljava.fragment.charge;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirador.wygljava.R;
import com.brirador.wygljava.activity.charge.ChargeMainActivity;
import com.brirador.wygljava.activity.charge.ChargeOrderListActivity;
import com.brirador.wygljava.activity.charge.ChargeTodayActivity;
import com.brirador.wygljava.activity.charge.ChargeVersionActivity;
import com.brirador.wygljava.agent.helper.LocalStoreSingleton;
import com.brirador.wygljava.agent.util.ColorHeadPhotoUtils;

/**
 * The "my" page in the drawer of the charge home: the user and the precinct, and the way to
 * today's takings, the charge orders and the version page, or out of the charge module.
 */
public class ChargeMyFragment extends ChargeBaseFragment {

    private ImageView imvMyPhoto;
    private TextView txvMyPhoto, txvMyName, txvMyPrecinct;
    /**
     * One instance serves the photo calls for this page and for the home head.
     */
    private final ColorHeadPhotoUtils colorHeadPhotoUtils = new ColorHeadPhotoUtils();

    @Override
    protected int getContentView() {
        return R.layout.fragment_charge_my;
    }

    @Override
    protected void initView(View view) {
        imvMyPhoto = view.findViewById(R.id.imvMyPhoto);
        txvMyPhoto = view.findViewById(R.id.txvMyPhoto);
        txvMyName = view.findViewById(R.id.txvMyName);
        txvMyPrecinct = view.findViewById(R.id.txvMyPrecinct);
        view.findViewById(R.id.txvMyToday).setOnClickListener(v -> startActivity(new Intent(getActivity(), ChargeTodayActivity.class)));
        view.findViewById(R.id.txvMyOrders).setOnClickListener(v -> startActivity(new Intent(getActivity(), ChargeOrderListActivity.class)));
        view.findViewById(R.id.txvMyVersion).setOnClickListener(v -> startActivity(new Intent(getActivity(), ChargeVersionActivity.class)));
        // Exit finishes the host activity, which leaves the charge module.
        view.findViewById(R.id.txvMyExit).setOnClickListener(v -> getActivity().finish());
    }

    @Override
    protected void initData() {
        refreshData();
    }

    @Override
    protected void initListener() {
    }

    /** Shows the current user and precinct again. */
    public void refreshData() {
        // Does nothing until initView has found the views, so callers may call it early.
        if (txvMyName == null) return;
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        txvMyName.setText(store.getUserName());
        txvMyPrecinct.setText(store.getPrecinctName());
        setPhoto(txvMyPhoto, imvMyPhoto);
    }

    /** Gives the home page's head the same user name and photo. */
    public void updateChargeIndexFragmentHead() {
        if (!(getActivity() instanceof ChargeMainActivity)) return;
        ChargeMainActivity main = (ChargeMainActivity) getActivity();
        // Prefers the mobile home fragment, otherwise the charge-easy one; ChargeIndexFragment is
        // a ChargeIndexMobileFragment, so either fits the variable.
        ChargeIndexMobileFragment index = main.chargeIndexMobileFragment != null ? main.chargeIndexMobileFragment : main.chargeIndexFragment;
        // Skips when there is no home fragment or its views aren't made yet.
        if (index == null || index.txvUserName == null) return;
        index.txvUserName.setText(LocalStoreSingleton.getInstance().getUserName());
        setPhoto(index.txvPhoto, index.imvPhoto);
    }

    private void setPhoto(TextView txvPhoto, ImageView imvPhoto) {
        LocalStoreSingleton store = LocalStoreSingleton.getInstance();
        String url = store.getHeadPicUrl();
        // An empty URL is passed as null, and the user id goes in as both the first and the last
        // argument.
        colorHeadPhotoUtils.setPhoto(store.getUserId(), store.getUserName(), url == null || url.isEmpty() ? null : url,
                txvPhoto, imvPhoto, store.getUserId());
    }
}
