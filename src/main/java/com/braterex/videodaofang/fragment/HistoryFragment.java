/*
 * Lists saved history records from the xUtils database in reverse of the order findAll returns
 * them, keeping only records whose file still exists, and shows an empty-state view when none
 * remain. ButterKnife binds the views in onCreateView and releases them in onDestroyView.
 * onActivityCreated wires a HistoryAdapter to the infos list, and updateUI refills that list on
 * every onResume and when removal leaves it empty. A button asks the hosting MainActivity to show
 * its menu.
 */
package com.braterex.videodaofang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.braterex.videodaofang.App;
import com.braterex.videodaofang.R;
import com.braterex.videodaofang.activity.MainActivity;
import com.braterex.videodaofang.adapter.HistoryAdapter;
import com.braterex.videodaofang.bean.HistoryInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.x;

public class HistoryFragment extends Fragment {
    public HistoryFragment() {

    }
    @BindView(R.id.toast_all)
    LinearLayout toastAll;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private HistoryAdapter adapter;
    /**
     * This same instance is handed to the adapter, so updateUI clears and refills it instead of
     * replacing it, then notifies the adapter.
     */
    private ArrayList<HistoryInfo> infos = new ArrayList<>();
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.back)
    View backView;
    private Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history,null);
        // The @BindView fields stay null until this runs and are nulled again by unbind in
        // onDestroyView.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }
    public static HistoryFragment getInstance(String content){
        HistoryFragment historyFragment = new HistoryFragment();
        return historyFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        adapter = new HistoryAdapter(getActivity(), infos);
        // The listener reloads only when infos has become empty, which switches the screen to the
        // empty-state view.
        adapter.setRemoveListener(new HistoryAdapter.RemoveListener() {
            @Override
            public void remove() {
                if (infos.isEmpty()) {
                    updateUI();
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // onResume calls updateUI as well, so the first display loads the records twice.
        updateUI();
        titleView.setText(R.string.history);
        backView.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("HistoryFragment", "onStart");
    }

    private void updateUI() {
        infos.clear();
        try {
            List<HistoryInfo> all = x.getDb(App.getDBConfig()).findAll(HistoryInfo.class);
            if (all != null && !all.isEmpty()) {
                int size = all.size();
                // Reading all.get(size - i) for i from 1 to size visits indices 2, 1, 0 when there
                // are three rows, reversing findAll's order.
                for (int i = 1; i <= size; i++) {
                    HistoryInfo historyInfo = all.get(size-i);
                    //先判断文件是否存在
                    File filePath = new File(historyInfo.getPath());
                    // Rows whose file is gone are skipped here but remain in the database.
                    if (filePath.exists()) {
                        infos.add(historyInfo);
                    }
                }
            }
            Log.d("HistoryFragment", "infos.size():" + infos.size());

            // Exactly one of the empty-state view and the list is visible.
            if (!infos.isEmpty()) {
                toastAll.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }else {
                toastAll.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        } catch (DbException e) {
            // A database error leaves infos already cleared, the visibility unchanged and the
            // adapter not notified.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("HistoryFragment", "onResume");
        // Reloading on each resume picks up records added, or files deleted, while the fragment
        // was not shown.
        updateUI();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
    @OnClick({R.id.go_to_create})
    public void onClick(View view){
        switch (view.getId()){
            // The cast requires the hosting activity to be MainActivity.
            case R.id.go_to_create:
                ((MainActivity)getActivity()).showMenu();
                break;
        }
    }
}
