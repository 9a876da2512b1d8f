package com.dorberia.mitroapp.Main_Menu.backpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackAwareFragmentTest {

    public static class ChildFragment extends Fragment implements BackPressListener {
        boolean handles;
        int presses;

        @Override
        public boolean onBackPressed() {
            presses++;
            return handles;
        }
    }

    @Test
    public void handsThePressToTheFirstChildAndPopsWhenItDeclines() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BackAwareFragment parent = new BackAwareFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, parent).commitNow();
        assertFalse(parent.onBackPressed());

        FragmentManager children = parent.getChildFragmentManager();
        ChildFragment first = new ChildFragment();
        ChildFragment second = new ChildFragment();
        children.beginTransaction().add(first, "first").addToBackStack(null).commit();
        children.beginTransaction().add(second, "second").addToBackStack(null).commit();
        children.executePendingTransactions();

        first.handles = true;
        assertTrue(parent.onBackPressed());
        children.executePendingTransactions();
        assertEquals(2, children.getBackStackEntryCount());

        first.handles = false;
        assertTrue(parent.onBackPressed());
        children.executePendingTransactions();
        assertEquals(1, children.getBackStackEntryCount());
        assertEquals(2, first.presses);
        assertEquals(0, second.presses);
    }
}
