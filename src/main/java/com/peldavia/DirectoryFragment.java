package com.peldavia;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peldavia.core.CoreFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Browses the device's folders, starting at the root of the external storage. Folders are listed
 * before files, each group by name. Tapping a folder opens it, tapping a file hands its absolute
 * path to the delegate.
 */
public class DirectoryFragment extends Fragment {

    private DocumentSelectActivityDelegate delegate;
    private ListView listView;
    private TextView emptyView;
    private ListAdapter listAdapter;

    /**
     * The folder shown now, and the folders opened before it, the last one on top.
     */
    private File currentDir;
    private ArrayList<File> history = new ArrayList<File>();
    private ArrayList<File> items = new ArrayList<File>();

    public DirectoryFragment() {
    }

    /**
     * Implemented by the host. Only didSelectFiles and updateToolBarName are called from here.
     */
    public interface DocumentSelectActivityDelegate {
        void startDocumentSelectActivity(String file);

        void updateToolBarName(String name);

        void didSelectFiles(DirectoryFragment activity, ArrayList<String> files);
    }

    public void setDelegate(DocumentSelectActivityDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_directory, container, false);

        Log.d("Detailed", "DirectoryFragment >> onCreateView");

        listView = view.findViewById(R.id.directory_list);
        emptyView = view.findViewById(R.id.directory_empty);
        listView.setEmptyView(emptyView);

        listAdapter = new ListAdapter(getActivity());
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = items.get(position);
                if (file.isDirectory()) {
                    // The folder left behind is kept so Back can return to it.
                    history.add(currentDir);
                    listFiles(file);
                } else {
                    Log.d(BuildConfig.TAG, "DirectoryFragment >> Selected file: " + file.getAbsolutePath());
                    ArrayList<String> files = new ArrayList<String>();
                    files.add(file.getAbsolutePath());
                    if (delegate != null) {
                        delegate.didSelectFiles(DirectoryFragment.this, files);
                    }
                }
            }
        });

        // A view rebuilt by the fragment manager shows the folder it showed before.
        listFiles(currentDir != null ? currentDir : Environment.getExternalStorageDirectory());

        return view;
    }

    /**
     * Shows the folders and files of dir. A folder that cannot be read shows as empty.
     */
    private void listFiles(File dir) {
        currentDir = dir;
        items.clear();

        File[] files = dir.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    if (lhs.isDirectory() != rhs.isDirectory()) {
                        return lhs.isDirectory() ? -1 : 1;
                    }
                    return lhs.getName().compareToIgnoreCase(rhs.getName());
                }
            });
            items.addAll(Arrays.asList(files));
        }
        listAdapter.notifyDataSetChanged();
        listView.setSelection(0);

        // The root keeps the screen's own title; a folder shows its name.
        if (delegate != null) {
            if (history.isEmpty()) {
                delegate.updateToolBarName(getString(R.string.title_activity_file_browser));
            } else {
                delegate.updateToolBarName(dir.getName());
            }
        }
    }

    /**
     * Goes up to the folder opened before this one.
     *
     * @return true at the first folder, where the host may close; false after going back.
     */
    public boolean onBackPressed_() {
        if (history.isEmpty()) {
            return true;
        }
        listFiles(history.remove(history.size() - 1));
        return false;
    }

    public void onFragmentDestroy() {
        Log.d("Detailed", "DirectoryFragment >> onFragmentDestroy");
        history.clear();
        items.clear();
    }

    /**
     * One row per entry: its name, and "folder" or its size.
     */
    private class ListAdapter extends BaseAdapter {
        private Context mContext;

        public ListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_directory_item, parent, false);
            }
            File file = items.get(position);

            TextView name = convertView.findViewById(R.id.directory_item_name);
            TextView info = convertView.findViewById(R.id.directory_item_info);

            name.setText(file.getName());
            if (file.isDirectory()) {
                info.setText(mContext.getString(R.string.directory_folder));
            } else {
                info.setText(CoreFactory.Prefs().humanByteCount(file.length(), true));
            }
            return convertView;
        }
    }
}
