/*
 * Shows a list of image URIs as RecyclerView rows. Each row loads its image through the Universal
 * Image Loader singleton and has a close button. The adapter keeps the caller's own list, so a
 * close tap removes the entry from that same list, animates the removal, then passes the shorter
 * list to the optional DataSetChangeListener. Layout and view ids are looked up by name through
 * ReflectResourcer at runtime.
 */
package com.jalvivel.cs.ui.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalvivel.cs.listener.ItemClickListener;
import com.jalvivel.foundation.utils.ReflectResourcer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ShowImageAdapter extends RecyclerView.Adapter<ShowImageAdapter.ShowImageVH>{


    private static final String TAG = "ShowImage_TAG";

    /**
     * This is the same list object the constructor received; close taps remove from it in place,
     * so the caller's list shrinks too.
     */
    private List<Uri> uris;

    private ItemClickListener onItemClickListener;

    private DataSetChangeListener dataSetChangeListener;

    public ShowImageAdapter(List<Uri> uris){
        this.uris=uris;
    }

    @Override
    public ShowImageVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout id is resolved from its resource name on each inflation; attachToRoot is
        // false because the RecyclerView attaches rows itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(ReflectResourcer.getLayoutId(parent.getContext(), "ft_cs_sdk_show_image_rv_item"),parent,false);
        ShowImageVH vh=new ShowImageVH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ShowImageVH holder, final int position) {
        Log.i(TAG,"on bind view holder,position="+position);
        ImageLoader.getInstance().displayImage(uris.get(position).toString(),holder.imageView);
        // The image click is wired only at bind time, so a listener set later reaches only rows
        // bound after that.
        if (onItemClickListener!=null){
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClickListener(holder.getAdapterPosition());
                }
            });
        }

        holder.closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG,"notifyItemRemoved position="+position+",adapter position="+holder.getAdapterPosition());
                // The position captured at bind goes stale once an earlier row is removed, because
                // later rows are not rebound; e.g. after removing row 0, the row bound at 2 sits
                // at adapter position 1. NO_POSITION means the row is already leaving, so a repeat
                // tap is ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                uris.remove(adapterPosition);
                // Reporting a single removal lets RecyclerView animate it and shift later rows
                // without rebinding them.
                notifyItemRemoved(adapterPosition);
                if (dataSetChangeListener!=null){
                    dataSetChangeListener.onDataChanged(uris);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return uris.size();
    }


    public static class ShowImageVH extends RecyclerView.ViewHolder{

        ImageView imageView;

        FrameLayout frameLayout;

        ImageView closeIv;


        public ShowImageVH(View itemView) {
            super(itemView);
            this.imageView= (ImageView) itemView.findViewById(ReflectResourcer.getViewId(itemView.getContext(),"ft_cs_sdk_show_image_item_iv"));
            this.frameLayout= (FrameLayout) itemView.findViewById(ReflectResourcer.getViewId(itemView.getContext(),"ft_cs_sdk_show_image_fl"));
            this.closeIv= (ImageView) itemView.findViewById(ReflectResourcer.getViewId(itemView.getContext(),"ft_cs_sdk_image_close"));
        }


    }


    public void setDataSetChangeListener(DataSetChangeListener dataSetChangeListener) {
        this.dataSetChangeListener = dataSetChangeListener;
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the adapter's own list after each removal, not a copy.
     */
    public interface DataSetChangeListener{


        void onDataChanged(List<Uri> uris);
    }

}
