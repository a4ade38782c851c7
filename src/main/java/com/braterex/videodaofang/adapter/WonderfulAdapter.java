/*
 * Lists videos described by WonderfullVideoInfo records. Each row shows the title, the update time
 * and a thumbnail fetched from the record's thumbnail URL. Tapping a row opens PlayerActivity with
 * the video's URL as its video_path extra. The adapter only reads the list passed to its
 * constructor and never changes it.
 */
package com.braterex.videodaofang.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.braterex.videodaofang.R;
import com.braterex.videodaofang.activity.PlayerActivity;
import com.braterex.videodaofang.bean.WonderfullVideoInfo;

import java.util.ArrayList;
import java.util.List;

public class WonderfulAdapter extends RecyclerView.Adapter<WonderfulAdapter.ItemViewHolder> {
    private List<WonderfullVideoInfo> infos = new ArrayList<>();

    private Context context;

    private RemoveListener removeListener;

    public WonderfulAdapter(Context context, List<WonderfullVideoInfo> infos){
        this.context = context;
        this.infos = infos;
    }

    @NonNull
    @Override
    public WonderfulAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_wonderful, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final WonderfulAdapter.ItemViewHolder holder,final int position) {
        Log.d("WonderfulAdapter","onBindViewHolder");

        WonderfullVideoInfo info = infos.get(position);

        holder.titleView.setText(info.getTitle());
        holder.dateView.setText(info.getUpdatedAt());

        // Thumbnails are decoded at 300 by 300 with 35-pixel rounded corners; the image comes from
        // the URL held by the thumbnail object, so each record needs that object set.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(35)).override(300, 300);
        Glide.with(context).load(info.getThumbUrl().getUrl()).apply(options).into(holder.thumbView);


        //点击
        holder.mainView.setTag(position);
        // The row position is stored as a tag at bind time and read back in the click handler to
        // pick the record.
        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                Intent intent = new Intent(context,PlayerActivity.class);
                // Passes the remote URL under video_path, the same key VideoTrimmerActivity uses
                // to pass its local output path.
                intent.putExtra("video_path",infos.get(position).getUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        public ImageView thumbView;
        public TextView dateView;
        public TextView titleView;

        public View mainView;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.thumb);
            dateView = itemView.findViewById(R.id.date);
            titleView = itemView.findViewById(R.id.title);

            mainView = itemView.findViewById(R.id.main_view);
        }
    }
    public interface RemoveListener{
        void remove();
    }
}
