/*
 * Shows saved history entries, each with its path, date and a thumbnail, plus buttons to open,
 * delete or share the file. Opening sends an ACTION_VIEW intent, and sharing goes through Share2;
 * on newer Android versions both use a FileProvider content URI. Deleting removes the file on
 * disk, the list entry and the database record. Once the list is empty, the RemoveListener is
 * told.
 */
package com.braterex.videodaofang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.braterex.videodaofang.R;
import com.braterex.videodaofang.bean.HistoryInfo;
import com.braterex.videodaofang.util.FileUtil;
import com.braterex.videodaofang.util.Share2;

import java.io.File;
import java.util.ArrayList;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ItemViewHolder> {
    /**
     * Holds the list passed to the constructor rather than a copy, so deletes here also shrink the
     * caller's list.
     */
    private ArrayList<HistoryInfo> infos = new ArrayList<>();

    private Context context;

    /**
     * Optional; called only when a delete leaves the list empty.
     */
    private RemoveListener removeListener;

    public HistoryAdapter(Context context,ArrayList<HistoryInfo> infos){
        this.context = context;
        this.infos = infos;
    }

    public void setRemoveListener(RemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @NonNull
    @Override
    public HistoryAdapter.ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_history, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HistoryAdapter.ItemViewHolder holder,final int position) {
        Log.d("HistoryAdapter","onBindViewHolder");

        HistoryInfo info = infos.get(position);

        holder.pathView.setText(context.getResources().getString(R.string.path,info.getPath()));
        holder.dateView.setText(context.getResources().getString(R.string.date,info.getDate()));

        // Format 1 is treated as audio: it gets a fixed icon here and an audio MIME type when
        // opened or shared; every other value is handled as video.
        if (info.getFormat() == 1){
            holder.thumbView.setImageResource(R.mipmap.icon_mp3);
        }else{
            // Glide decodes the file at 300 by 300 with 20-pixel rounded corners, so rows don't
            // hold full-size frames.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20)).override(300, 300);
            Glide.with(context).load(info.getPath()).apply(options).into(holder.thumbView);
        }

        //点击
        holder.mainView.setTag(position);
        // Each button stores its row position as a tag and reads it back on click;
        // notifyDataSetChanged after a delete rebinds every row, which keeps the tags current.
        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();

                Intent intent = new Intent(Intent.ACTION_VIEW);

                File f = new File(infos.get(position).getPath());
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(context,context.getPackageName()+".fileprovider",f);
                }else {
                    uri = Uri.fromFile(f);
                    // Older versions pass the plain file URI and start the viewer in a new,
                    // cleared task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                intent.setDataAndType(uri,infos.get(position).getFormat() == 1 ? "audio/*" : "video/*");
                context.startActivity(intent);
            }
        });

        holder.deleteView.setTag(position);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                HistoryInfo info = infos.get(position);
                // The record is fetched before the list entry is removed, so its path and database
                // row are still available for the file and database deletes.
                FileUtil.deleteFile(info.getPath());
                infos.remove(position);
                notifyDataSetChanged();

                info.delete();  //数据库删除
                // Fires only when this delete emptied the list and a listener has been set.
                if (infos.isEmpty() && removeListener != null)
                {
                    removeListener.remove();
                }
            }
        });

        holder.shareView.setTag(position);
        holder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                HistoryInfo info = infos.get(position);

                File f = new File(info.getPath());
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    uri = FileProvider.getUriForFile(context,context.getPackageName()+".fileprovider",f);
                }else {
                    uri = Uri.fromFile(f);
                }

                // The cast requires the adapter to be built with an Activity context; any other
                // context throws ClassCastException here.
                new Share2.Builder((Activity) context)
                        .setContentType(info.getFormat() == 1 ? "audio/*" : "video/*")
                        .setShareFileUri(uri)
                        .setTitle("Share")
                        .build()
                        .shareBySystem();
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
        public TextView pathView;
        public ImageView shareView;
        public ImageView deleteView;

        public View mainView;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.thumb);
            dateView = itemView.findViewById(R.id.date);
            pathView = itemView.findViewById(R.id.path);
            shareView = itemView.findViewById(R.id.share);
            deleteView = itemView.findViewById(R.id.delete);

            mainView = itemView.findViewById(R.id.main_view);
        }
    }
    /**
     * Callback for the list becoming empty after a delete.
     */
    public interface RemoveListener{
        void remove();
    }
}
