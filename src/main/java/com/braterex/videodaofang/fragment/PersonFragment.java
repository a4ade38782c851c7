/*
 * Shows the current user's login and membership state in the activity_setting layout and opens
 * other screens from a single click handler. ButterKnife binds the labels in onCreateView and
 * releases them in onDestroyView. updateUser reads User.getCurrentUser on every onResume and right
 * after logout, then sets texts, visibility and clickability. onClick switches on the clicked
 * view's id to start HtmlActivity, LoginActivity or AdviceActivity, to log out, to open the store
 * listing or to show a toast.
 */
package com.braterex.videodaofang.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.braterex.videodaofang.R;
import com.braterex.videodaofang.activity.AdviceActivity;
import com.braterex.videodaofang.activity.HtmlActivity;
import com.braterex.videodaofang.activity.LoginActivity;
import com.braterex.videodaofang.bean.User;
import com.braterex.videodaofang.util.SharedPreferencesUtil;

public class PersonFragment extends Fragment {
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.pro_label)
    TextView proLabelView;
    @BindView(R.id.login_or_register)
    TextView loginStatusView;
    @BindView(R.id.unregister)
    Button unregisterView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent and binds the annotated fields to views in that layout.
        View view = inflater.inflate(R.layout.activity_setting,null);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }
    private Unbinder unbinder;


    /**
     * Created in onActivityCreated from the host activity.
     */
    SharedPreferencesUtil spUtil;
    int[] fontSizeArray = {4,6,9,12};


    public PersonFragment() {
        // Required empty public constructor
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs before onResume, so spUtil exists by the time the fragment becomes visible.
        spUtil = new SharedPreferencesUtil(getActivity());

    }

    @Override
    public void onResume() {
        super.onResume();
        updateUser();
        Log.d("PersonFragment", "onResume");
    }

    void updateUser(){
        // proLabelView is null before binding and after unbind, so this check keeps updateUser
        // from touching released views.
        if (proLabelView!=null){
            User currentUser = User.getCurrentUser(User.class);
            // Logged in: the login label stops being clickable so it no longer opens
            // LoginActivity, the pro label is shown, and the unregister button gets its logout
            // text.
            if (currentUser!=null){
                boolean isVip =  currentUser.isVip();
                loginStatusView.setText(R.string.has_login);
                loginStatusView.setClickable(false);
                proLabelView.setVisibility(View.VISIBLE);
                unregisterView.setText(R.string.unregister);
                // A VIP gets a non-clickable pro label; any other user gets a clickable normal
                // label.
                if (isVip){
                    proLabelView.setClickable(false);
                    proLabelView.setText(R.string.pro);

                }else {
                    proLabelView.setClickable(true);
                    proLabelView.setText(R.string.normal);

                }
            }else {
                loginStatusView.setText(R.string.login_or_register);
                // Clickable again after logging out, so the label opens LoginActivity.
                loginStatusView.setClickable(true);
                // INVISIBLE rather than GONE keeps the label's space in the layout.
                proLabelView.setVisibility(View.INVISIBLE);
            }
        }

    }

    @OnClick({R.id.my_private,R.id.my_user,R.id.login_or_register,R.id.unregister,
            R.id.my_image,R.id.my_pdf,R.id.mind_style_all,R.id.storage_all,R.id.advice_all,R.id.market_all,R.id.update_all,R.id.pro_label})
    public void onClick(View v){
        // Cases are matched on the clicked view's id; ids bound in the annotation but absent from
        // the switch do nothing here.
        switch (v.getId()){
            case R.id.my_user:
                Intent intent1 = new Intent(getActivity(),HtmlActivity.class);
                intent1.putExtra("from","from_user");
                startActivity(intent1);
                break;
            case R.id.my_private:
                // The two HtmlActivity entries differ only in the "from" extra they pass.
                Intent intent2 = new Intent(getActivity(),HtmlActivity.class);
                intent2.putExtra("from","from_pri");
                startActivity(intent2);
                break;
            case R.id.login_or_register:
                Intent intent =new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);

                break;
            case R.id.unregister:
                User user = User.getCurrentUser(User.class);
                // Logout runs only when a user exists; updateUser then moves the labels to the
                // logged-out state before the toast appears.
                if (user!=null){
                    User.logOut();
                    updateUser();
                    Toast.makeText(getActivity(), R.string.unregister_success,Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(getActivity(), R.string.go_to_login,Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.advice_all:
                Intent intent3 = new Intent(getActivity(), AdviceActivity.class);
                startActivity(intent3);
                break;
            case R.id.market_all:
                try {
                    // Builds a market: URI for this app's own package name.
                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(marketIntent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "软件可能还没在相应应用商店上线，上线后再好评吧", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.update_all:
                // Update only shows a fixed message; nothing is checked or downloaded.
                Toast.makeText(getActivity(), R.string.update_message,Toast.LENGTH_SHORT).show();

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which is what updateUser's null check relies on.
        if (unbinder!=null)
            unbinder.unbind();
    }


}
