/*
 * Creates files with chosen modification times in FileUtil's account folder, opens BrowseActivity,
 * and reads its grid back as day headers and visible file cells. open waits until loading has
 * ended, which shows as either the edit button or the empty-state text becoming visible. Taps go
 * through click, which drains the main looper so selection, sharing and deletion take effect
 * before the checks. shared reads the chooser that the share button starts and returns its inner
 * send intent, and confirmDelete taps delete, then the dialog's positive button. The controller is
 * kept so close can tear down each opened activity.
 */
package com.dormelin.weeye.view.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dormelin.weeye.R;
import com.dormelin.weeye.StandIn;
import com.dormelin.weeye.util.FileUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Photos and videos of the account folder: grouped by day, selected, shared and deleted. */
@RunWith(RobolectricTestRunner.class)
public class BrowseActivityTest {
    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Read once, so every file time and every expected header comes from the same instant.
     */
    private final long now = System.currentTimeMillis();
    private ActivityController<BrowseActivity> controller;
    private BrowseActivity browse;

    @After
    public void close() {
        // The controller stays null if open never ran, and then there is nothing to tear down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private File file(String name, long modified) throws Exception {
        File file = new File(FileUtil.getInstance().getAccountRootPath(), name);
        // Both results are asserted, so a leftover file of the same name or a refused timestamp
        // fails here rather than in the grid checks.
        assertTrue(file.createNewFile());
        assertTrue(file.setLastModified(modified));
        return file;
    }

    private void open() {
        controller = Robolectric.buildActivity(BrowseActivity.class).setup();
        browse = controller.get();
        // Loading is awaited: the edit button appears when files were found, and the empty text
        // appears when none were.
        StandIn.await(() -> browse.ivSubmit.getVisibility() == View.VISIBLE
                || browse.findViewById(R.id.tv_pic_none).getVisibility() == View.VISIBLE);
    }

    private GridView grid() {
        return browse.findViewById(R.id.sgh_grid_view);
    }

    /** The visible cells showing a file, in order. */
    private List<View> fileCells() {
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid().getChildCount(); i++) {
            View cell = grid().getChildAt(i);
            // Header rows and fillers have no iv_file view, and hidden cells are skipped, so only
            // shown files are counted.
            if (cell.getVisibility() == View.VISIBLE && cell.findViewById(R.id.iv_file) != null) {
                cells.add(cell);
            }
        }
        return cells;
    }

    private List<String> headers() {
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < grid().getChildCount(); i++) {
            View cell = grid().getChildAt(i);
            TextView header = cell.findViewById(R.id.tv_header);
            if (cell.getVisibility() == View.VISIBLE && header != null) {
                headers.add(header.getText().toString());
            }
        }
        return headers;
    }

    private static String day(long time) {
        // Formats in the JVM's default time zone, the same way the expected headers are built.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    private void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private void confirmDelete() {
        click(browse.findViewById(R.id.iv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
    }

    private Intent shared() {
        click(browse.findViewById(R.id.iv_share));
        Intent chooser = shadowOf(browse).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void filesAreGroupedByDaySharedAndDeleted() throws Exception {
        // The two photos are one second apart on the day three days back, and the video is today.
        // The text file never appears, which leaves three cells under two headers.
        File oldest = file("a.jpg", now - 3 * DAY);
        File older = file("b.jpg", now - 3 * DAY + 1000);
        File video = file("c.mp4", now);
        file("notes.txt", now);
        open();
        // Headers are listed newest day first.
        assertEquals(List.of(day(now), day(now - 3 * DAY)), headers());
        assertEquals(3, fileCells().size());

        // edit, pick the video (newest first), share it, delete it
        click(browse.ivSubmit);
        // The video is the only file of the newest day, so it is the first file cell.
        click(fileCells().get(0));
        Intent send = shared();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // A single file is shared with ACTION_SEND and its own MIME type, through a content URI
        // from the app's FileProvider authority.
        assertEquals("video/mp4", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dormelin.weeye.fileprovider", uri.getAuthority());
        confirmDelete();
        assertFalse(video.exists());
        // Deleting today's only file also removes today's header.
        assertEquals(List.of(day(now - 3 * DAY)), headers());
        assertEquals(2, fileCells().size());

        // select all: both photos go out together, then both are deleted
        click(browse.ivSubmit);
        // Edit mode is entered again, and select all picks both photos, so the share becomes
        // ACTION_SEND_MULTIPLE with one shared image type.
        click(browse.layoutSelectAll);
        send = shared();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(2, send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        confirmDelete();
        assertFalse(oldest.exists() || older.exists());
        // With every file gone, the empty text shows and the grid is hidden.
        assertEquals(View.VISIBLE, browse.findViewById(R.id.tv_pic_none).getVisibility());
        assertEquals(View.GONE, grid().getVisibility());
    }

    @Test
    public void anEmptyFolderShowsTheEmptyState() {
        open();
        assertEquals(View.VISIBLE, browse.findViewById(R.id.tv_pic_none).getVisibility());
        assertEquals(View.GONE, browse.ivSubmit.getVisibility());
    }

    @Test
    public void aLongPressSelectsThePressedFile() throws Exception {
        File photo = file("a.jpg", now - 3 * DAY);
        File video = file("b.mp4", now);
        open();
        // the photo's cell comes after the video's header row, the video and its row's fillers
        View photoCell = fileCells().get(1);
        GridView grid = grid();
        int position = grid.getPositionForView(photoCell);
        // The grid's long-click listener is called directly with the cell's adapter position and
        // id, the arguments the grid itself would pass.
        grid.getOnItemLongClickListener().onItemLongClick(grid, photoCell, position, grid.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
        // Delete follows without any other tap, so the long press alone must have entered
        // selection holding only the pressed photo.
        confirmDelete();
        assertFalse(photo.exists());
        assertTrue(video.exists());
    }
}
