/*
 * Binds a list of AppModel items to grid cells, loading each URL as an image through Glide and
 * showing a video marker on names ending in .mp4. It keeps the caller's list, so after a notify
 * call it reflects the activity's current data.
 */
package com.PelleNex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pridedor.R;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<AppModel> data = new ArrayList<>();

    public static class MyItemHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView videoimageview;

        public MyItemHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.item_img);
            videoimageview = view.findViewById(R.id.video_wala_icon);
        }
    }

    public MyAdapter(Context context, List<AppModel> list) {
        this.context = context;
        // The list is stored by reference, not copied.
        this.data = list;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        return new MyItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, viewGroup, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only a lowercase ".mp4" suffix counts as video; INVISIBLE keeps the cell's layout.
        if (this.data.get(position).getName().endsWith(".mp4")) {
            ((MyItemHolder) viewHolder).videoimageview.setVisibility(View.VISIBLE);
        } else {
            ((MyItemHolder) viewHolder).videoimageview.setVisibility(View.INVISIBLE);
        }
        // thumbnail(0.1f) shows a tenth-size load of the same URL while the full image loads;
        // calling into() on a recycled ImageView replaces any earlier load for it.
        Glide.with(this.context).load(this.data.get(position).getUrl()).thumbnail(0.1f).into(((MyItemHolder) viewHolder).mImg);
    }

    public int getItemCount() {
        return this.data.size();
    }
}
