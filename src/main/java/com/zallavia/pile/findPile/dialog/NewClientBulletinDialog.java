/*
 * Non-cancelable dialog that lists client bulletins in a vertical RecyclerView and closes only
 * through its close button. The adapter is created lazily from the held list, either in
 * setUiBeforShow or in setClientBulletins, and reused after that. So calling setClientBulletins
 * before the first show only builds the adapter, and later calls replace the adapter's data.
 */
package com.zallavia.pile.findPile.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zallavia.data.http.entity.ClientBulletin;
import com.zallavia.pile.R;
import com.zallavia.pile.findPile.adapter.ClientbulletinAdapter;

import java.util.List;

public class NewClientBulletinDialog extends BaseDialog<NewClientBulletinDialog> {

    float DIALOG_SCALE_HEIGHT = 0.65f;
    RecyclerView rvClientbulletin;
    ClientbulletinAdapter mClientbulletinAdapter;

    List<ClientBulletin> mClientBulletins;

    public NewClientBulletinDialog(Context context,List<ClientBulletin> clientBulletins) {
        super(context);
        this.mClientBulletins = clientBulletins;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        View inflate = View.inflate(mContext, R.layout.dialog_new_client_bulletin, null);
        rvClientbulletin = (RecyclerView) inflate.findViewById(R.id.rv_clientbulletin);
        // With both flags off, neither a touch outside the dialog nor the back key dismisses it,
        // leaving btn_close as the only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        inflate.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // The adapter is created at most once, so repeated shows reuse the same adapter and any
        // data set through setClientBulletins.
        if (mClientbulletinAdapter == null) {
            mClientbulletinAdapter = new ClientbulletinAdapter(mClientBulletins);
        }
        // A new LinearLayoutManager is attached on every show, giving a vertical list.
        rvClientbulletin.setLayoutManager(new LinearLayoutManager(mContext));
        rvClientbulletin.setAdapter(mClientbulletinAdapter);

    }

    public void setClientBulletins(List<ClientBulletin> clientBulletins) {
        this.mClientBulletins = clientBulletins;
        if (mClientbulletinAdapter == null) {
            mClientbulletinAdapter = new ClientbulletinAdapter(mClientBulletins);
            return;
        }
        // Once the adapter exists, setNewData swaps in the new list in place of the old one.
        mClientbulletinAdapter.setNewData(mClientBulletins);

    }
}
