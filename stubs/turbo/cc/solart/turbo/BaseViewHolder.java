// Stand-in for TurboRecyclerViewHelper (cc.solart.turbo), which no registry here serves: the base of
// the view holders of a BaseTurboAdapter.
package cc.solart.turbo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
