/*
 * RecyclerView adapter that shows the title of each SubHotQuestionBean in a row inflated from a
 * layout resolved by name. A tap reports the row's adapter position to an optional
 * ItemClickListener.
 */
package com.jalvivel.cs.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvivel.cs.listener.ItemClickListener;
import com.jalvivel.cs.model.entity.SubHotQuestionBean;
import com.jalvivel.foundation.utils.ReflectResourcer;

import java.util.List;

public class HotQuestionRVAdapter extends RecyclerView.Adapter<HotQuestionRVAdapter.VH> {
    private List<SubHotQuestionBean> data;
    private ItemClickListener listener;

    public HotQuestionRVAdapter(List<SubHotQuestionBean> data) {
        // The list is kept by reference, not copied, so changes made by the caller appear only
        // after the usual notify calls.
        this.data = data;
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = ReflectResourcer.getLayoutId(parent.getContext(),"ft_cs_sdk_hot_question_rv_item");
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        holder.textView.setText(data.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set after binding still
                // receives clicks.
                if (listener != null) {
                    // The position is taken from the holder at click time rather than the bound
                    // position, so it follows later moves. It can be RecyclerView.NO_POSITION (-1)
                    // while the row is being removed.
                    listener.onItemClickListener(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the title TextView by resource name once per holder, so rebinding only sets text.
     */
    static class VH extends RecyclerView.ViewHolder {
        TextView textView = null;

        public VH(View itemView) {
            super(itemView);
            int tvId = ReflectResourcer.getViewId(itemView.getContext(),"ft_cs_sdk_rv_item_tv");
            textView = (TextView) itemView.findViewById(tvId);
        }
    }
}
