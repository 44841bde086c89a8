/*
 * Lists the files in the app's external pictures folder and hands that list to a PhotoGridAdapter
 * shown in a three-column vertical staggered grid, built in code with no layout file. The same
 * list backs the adapter and the long-press handler, so a position the adapter reports indexes
 * straight into it.
 */
package com.evrerex.mob.instantbigdpprofile;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.evrerex.mob.instantbigdpprofile.adapters.PhotoGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the photos of the app's pictures folder in a grid of three columns.
 */
public class MainActivity extends Activity implements PhotoGridAdapter.ItemLongClickListener {

    private ArrayList<File> files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The folder is read once, at creation, and listFiles gives no fixed order, so grid
        // positions follow whatever order it returns.
        files = new ArrayList<>(Arrays.asList(getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()));

        PhotoGridAdapter adapter = new PhotoGridAdapter(files, this);
        adapter.setItemLongClickListener(this);

        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        grid.setAdapter(adapter);
        setContentView(grid);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Position comes from the adapter, so it must lie within files.
        Toast.makeText(this, files.get(position).getName(), Toast.LENGTH_SHORT).show();
    }
}
