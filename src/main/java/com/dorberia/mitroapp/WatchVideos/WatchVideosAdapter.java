/*
 * Turns a list of VideoPost objects into full-size RecyclerView items for a video feed. Each item
 * shows the uploader's name and picture, a sound label and image, the description, the like state
 * and the like and comment counts. onCreateViewHolder inflates an item and caches its views in a
 * VideoViewHolder. onBindViewHolder fills those views from one post and has the holder route taps
 * on its clickable parts to a single WatchItemClickListener. Binding also writes into the post's
 * soundPic field, so the caller's objects change as items are shown.
 */
package com.dorberia.mitroapp.WatchVideos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import com.dorberia.mitroapp.R;
import com.dorberia.mitroapp.model.VideoPost;

import java.util.ArrayList;

public class WatchVideosAdapter extends RecyclerView.Adapter<WatchVideosAdapter.VideoViewHolder> {

    public Context context;
    /**
     * The caller's list is kept by reference, not copied, so getItemCount and binding always read
     * its current contents.
     */
    private ArrayList<VideoPost> videos;
    private WatchItemClickListener listener;

    public WatchVideosAdapter(Context context, ArrayList<VideoPost> videos, WatchItemClickListener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {
        final VideoPost video = videos.get(position);
        // An exception anywhere below is swallowed here, so binding stops at the failing step. A
        // recycled holder then keeps whatever later views showed for an earlier post.
        try {
            holder.bind(position, video, listener);

            holder.username.setText(video.firstName+" "+video.lastName);
            // A sound counts as missing when its name is null, empty or the literal text "null".
            // In that case the label reads, for example, "original sound - Ann Lee".
            if (video.soundName==null||video.soundName.equals("")||video.soundName.equals("null")){
                holder.soundName.setText("original sound - "+video.firstName+" "+video.lastName);
            }else {
                holder.soundName.setText(video.soundName);
            }

            // A TextView only runs marquee scrolling while it is selected.
            holder.soundName.setSelected(true);
            // Concatenating with "" turns a null description into the text "null" instead of
            // throwing.
            holder.descText.setText(""+video.description);

            try {
                Picasso.with(context).load(video.profilePic)
                        .placeholder(context.getResources().getDrawable(R.drawable.profile_image_placeholder))
                        .resize(100, 100)
                        .centerCrop()
                        .into(holder.userPic);
            }catch (Exception e){
                e.printStackTrace();
                // If the Picasso call itself throws, the placeholder is set directly so the view
                // does not keep a previous post's picture.
                holder.userPic.setImageDrawable(context.getResources().getDrawable(R.drawable.profile_image_placeholder));
            }

            // Without a named sound, the uploader's picture stands in for the sound image
            if (video.soundName==null||video.soundName.equals("")||video.soundName.equals("null")){
                // This repeats the missing-sound test above. It stores the profile URL in the post
                // itself, so the change persists after this bind.
                video.soundPic = video.profilePic;
            }else {
                // Picasso rejects an empty path, so an empty soundPic is replaced by a non-empty
                // string before the load below. A null soundPic throws here and ends the bind.
                if (video.soundPic.equals("")) video.soundPic = "Null";
            }

            try {
                Picasso.with(context).load(video.soundPic)
                        .placeholder(context.getResources().getDrawable(R.drawable.ic_round_music))
                        .resize(100, 100)
                        .centerCrop()
                        .into(holder.soundImage);
            }catch (Exception e){
                e.printStackTrace();
                holder.soundImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_round_music));
            }

            // Only the exact string "1" shows the filled icon; any other value shows the outline
            // icon.
            if (video.liked.equals("1")){
                holder.likeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like_fill));
            }else {
                holder.likeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_like));
            }

            holder.likeText.setText(video.likeCount);
            holder.commentText.setText(video.commentCount);
        }catch (Exception e){

        }


    }

    @Override
    public int getItemCount() {
        // The count follows the list size, so an empty list shows no items.
        return videos.size();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent leaves the root without layout params, so they are set
        // explicitly. MATCH_PARENT in both directions makes each item fill the whole RecyclerView.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watch_layout, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutView.setLayoutParams(lp);
        VideoViewHolder rcv = new VideoViewHolder(layoutView);
        return rcv;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder{

        TextView username,soundName,likeText,commentText,descText;
        ImageView userPic,soundImage,likeImage;
        LinearLayout likeLayout,commentLayout,sharedLayout;

        public VideoViewHolder(View itemView) {
            super(itemView);
            username = (TextView) itemView.findViewById(R.id.username);
            userPic = (ImageView) itemView.findViewById(R.id.user_pic);
            soundName = (TextView)itemView.findViewById(R.id.sound_name);
            soundImage = (ImageView) itemView.findViewById(R.id.sound_image);
            likeLayout = (LinearLayout) itemView.findViewById(R.id.like_layout);
            likeImage = (ImageView) itemView.findViewById(R.id.like_image);
            likeText = (TextView) itemView.findViewById(R.id.like_txt);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.comment_layout);
            commentText = (TextView) itemView.findViewById(R.id.comment_txt);
            descText = (TextView) itemView.findViewById(R.id.desc_txt);
            sharedLayout = (LinearLayout)itemView.findViewById(R.id.shared_layout);

        }

        /**
         * All six views call the same callback with the post and the tapped view, so the listener
         * tells the actions apart by the view. The position is captured when the item is bound.
         */
        public void bind(final int position, final VideoPost video, final WatchItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position, video, view);
                }
            });
            userPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position, video, view);
                }
            });
            username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position, video, view);
                }
            });
            likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position, video, view);
                }
            });
            commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position, video, view);
                }
            });
            sharedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position, video, view);
                }
            });
        }
    }
    /**
     * The callback receives the clicked view so one handler can serve the item, avatar, name,
     * like, comment and share taps.
     */
    public interface WatchItemClickListener {
        void onItemClick(int position, VideoPost video, View view);
    }
}
