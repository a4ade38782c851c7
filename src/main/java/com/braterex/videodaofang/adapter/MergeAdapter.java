/*
 * Shows the local files chosen for merging as Glide thumbnails, each with a delete button. Delete
 * removes that path from the list shared with the caller and refreshes every row.
 */
package com.braterex.videodaofang.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.braterex.videodaofang.R;

import java.io.File;
import java.util.ArrayList;

public class MergeAdapter extends RecyclerView.Adapter<MergeAdapter.ItemViewHolder> {
    /**
     * This is the list object the caller passed in, so deletes here change the caller's selection
     * too.
     */
    private ArrayList<String> paths = new ArrayList<>();

    private Context context;

    public MergeAdapter(Context context,ArrayList<String> paths){
        this.context = context;
        this.paths = paths;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemViewHolder holder,final int position) {
        Log.d("MergeAdapter","onBindViewHolder");

        // Glide loads from a file URI built from the stored path.
        Glide.with(context).load(Uri.fromFile(new File(paths.get(position)))).into(holder.imageView);

        // The position tag is read back on click; notifyDataSetChanged rebinds all rows, so the
        // tags stay correct after a removal.
        holder.deleteView.setTag(position);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                paths.remove(position);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public ImageButton deleteView;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
            deleteView = itemView.findViewById(R.id.delete);
        }
    }
}
