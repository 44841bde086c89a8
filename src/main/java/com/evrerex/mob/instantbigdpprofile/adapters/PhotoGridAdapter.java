/*
 * Shows a list of image files as square thumbnails in a grid, each cell sized to a third of the
 * screen width. Glide loads each thumbnail from the file's URI. A tap opens the file in another
 * app's viewer through a FileProvider content URI, and a long press passes the view and its
 * position to the listener given to setItemLongClickListener. Positions index the shared files
 * list, whose size is the item count.
 */
package com.evrerex.mob.instantbigdpprofile.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evrerex.mob.instantbigdpprofile.pro.R;
import com.evrerex.mob.instantbigdpprofile.utils.DisplayUtils;

import java.io.File;
import java.util.ArrayList;

public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.PhotoViewHolder> {

    private Context context;

    /**
     * Cell side in pixels, fixed at construction; for example, a 1080 px wide screen gives 360 px
     * cells.
     */
    private final int thumbSize;

    /**
     * The caller's list is kept as passed, so position in bindHolder and the count in getItemCount
     * both read this same list.
     */
    ArrayList<File> files;

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public PhotoViewHolder(View itemView) {
            super(itemView);

            findImage(itemView);
        }

        private void findImage(View view) {
            image = view.findViewById(R.id.img_post_grid);
        }


    }


    public PhotoGridAdapter(ArrayList<File> files, Context context) {
        this.context = context;
        // three thumbnails per row
        this.thumbSize = DisplayUtils.getScreenWidth(context) / 3;
        this.files = files;


    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The cast works only when the RecyclerView uses a StaggeredGridLayoutManager, because
     * inflating with the parent gives the view its layout params type.
     */
    public PhotoViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false);

        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view
                .getLayoutParams();

        layoutParams.height = thumbSize;
        layoutParams.width = thumbSize;
        // Not full span, so each cell takes one column instead of the whole row.
        layoutParams.setFullSpan(false);

        view.setLayoutParams(layoutParams);

        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(PhotoViewHolder holder, final int position) {
        Uri imageUri = Uri.fromFile(files.get(position));

       // The launcher icon shows until the file loads, and centerCrop fills the square cell
       // without distortion.
       Glide.with(context)
               .load(imageUri)
               .placeholder(R.mipmap.ic_launcher)
               .centerCrop()
               .diskCacheStrategy(DiskCacheStrategy.SOURCE)
               .into(holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                File imageFile = files.get(position);
                // The type comes from the name's extension, for example "a.jpg" gives "jpg", then
                // "image/jpeg"; an unknown extension gives null, so the wildcard lets any viewer
                // be offered.
                String mimeType = MimeTypeMap.getSingleton().
                        getMimeTypeFromExtension(MimeTypeMap.
                                getFileExtensionFromUrl(imageFile.getName()));
                if (mimeType == null) mimeType = "*/*";

                Intent openImage = new Intent(Intent.ACTION_VIEW);
                // The content URI from the app's provider authority, with the read grant, lets the
                // receiving app read the file.
                Uri uri = FileProvider.getUriForFile(context,
                        context.getString(R.string.file_provider_authority), imageFile);
                openImage.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                openImage.setDataAndType(uri, mimeType);
                context.startActivity(openImage);
            }
        });

        holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                itemLongClickListener.onItemLongClick(view, position);
                // Returning true consumes the long press, so the tap handler does not also run.
                return true;
            }
        });
    }

    public interface ItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    private ItemLongClickListener itemLongClickListener;

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    @Override
    public int getItemCount() {
        return files.size();

    }
}
