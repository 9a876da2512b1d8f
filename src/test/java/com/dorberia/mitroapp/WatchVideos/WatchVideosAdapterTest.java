package com.dorberia.mitroapp.WatchVideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.mitroapp.R;
import com.dorberia.mitroapp.model.VideoPost;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchVideosAdapterTest {

    @Test
    public void bindsPostsAndForwardsClicks() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VideoPost first = post("Asha", "Rao", null, "1");
        VideoPost second = post("Ravi", "Kumar", "Monsoon Song", "0");
        List<Object[]> clicks = new ArrayList<>();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new WatchVideosAdapter(activity, new ArrayList<>(Arrays.asList(first, second)),
                (position, video, view) -> clicks.add(new Object[] {position, video, view})));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();

        View row = list.getChildAt(0);
        assertEquals(list.getHeight(), row.getHeight());
        assertEquals(PlayerView.class, row.findViewById(R.id.playerview).getClass());
        assertEquals("Asha Rao", text(row, R.id.username));
        assertEquals("original sound - Asha Rao", text(row, R.id.sound_name));
        assertEquals("Asha Rao's video", text(row, R.id.desc_txt));
        assertEquals("12", text(row, R.id.like_txt));
        assertEquals("3", text(row, R.id.comment_txt));
        assertEquals(R.drawable.ic_like_fill, drawable(row, R.id.like_image));
        assertEquals(R.drawable.profile_image_placeholder, drawable(row, R.id.user_pic));
        assertEquals(R.drawable.ic_round_music, drawable(row, R.id.sound_image));
        assertEquals(first.profilePic, first.soundPic);

        int[] parts = {R.id.user_pic, R.id.username, R.id.like_layout, R.id.comment_layout, R.id.shared_layout};
        row.performClick();
        for (int part : parts) {
            row.findViewById(part).performClick();
        }
        assertEquals(6, clicks.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(0, clicks.get(i)[0]);
            assertSame(first, clicks.get(i)[1]);
            assertSame(i == 0 ? row : row.findViewById(parts[i - 1]), clicks.get(i)[2]);
        }

        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        row = list.getChildAt(0);
        assertEquals("Monsoon Song", text(row, R.id.sound_name));
        assertEquals(R.drawable.ic_like, drawable(row, R.id.like_image));
        assertEquals("file:///no/sound.png", second.soundPic);
        row.findViewById(R.id.shared_layout).performClick();
        assertEquals(1, clicks.get(6)[0]);
        assertSame(second, clicks.get(6)[1]);
    }

    private static VideoPost post(String firstName, String lastName, String soundName, String liked) {
        VideoPost post = new VideoPost();
        post.firstName = firstName;
        post.lastName = lastName;
        post.soundName = soundName;
        post.description = firstName + " " + lastName + "'s video";
        post.profilePic = "file:///no/" + firstName + ".png";
        post.soundPic = "file:///no/sound.png";
        post.liked = liked;
        post.likeCount = "12";
        post.commentCount = "3";
        return post;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int drawable(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
