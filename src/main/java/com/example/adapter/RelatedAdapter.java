/*
 * Shows related videos in a RecyclerView. Each row is inflated from row_related, then given the
 * item's name and a thumbnail loaded by Picasso. A tap writes the item's id into the static
 * Constant.LATEST_IDD and then starts ActivityVideoDetails, so the id is in place before the new
 * screen is created.
 */
package com.example.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.item.ItemMostView;
import com.example.util.Constant;
import com.funnyhdvideos.za.R;
import com.squareup.picasso.Picasso;
import com.telrovel.hdvideoapp.ActivityVideoDetails;

import java.util.ArrayList;

public class RelatedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final ArrayList<ItemMostView> dataList;

    public RelatedAdapter(Context context, ArrayList<ItemMostView> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used; it caches
        // no child views, and onBindViewHolder looks them up again on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.row_related, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemMostView singleItem = dataList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.text)).setText(singleItem.getVideoName());
        Picasso.with(mContext).load(singleItem.getType().equals("youtube")
                ? "http://img.youtube.com/vi/" + singleItem.getVideoId() + "/hqdefault.jpg" : singleItem.getImageUrl())
                .into((ImageView) holder.itemView.findViewById(R.id.image));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // singleItem is captured when the row is bound, and rebinding the row replaces the
                // listener, so a tap always uses the item the row currently shows.
                Constant.LATEST_IDD = singleItem.getId();
                mContext.startActivity(new Intent(mContext, ActivityVideoDetails.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
