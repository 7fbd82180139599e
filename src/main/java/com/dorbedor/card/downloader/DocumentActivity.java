/*
 * Shows a screen listing fixed downloadable forms, each a ProfileModel holding a title, a URL and
 * a drawable icon. onCreate sets up the toolbar, loads a banner ad only when a network is active,
 * builds the eight-entry list and binds it to the ListView through the inner MyAppAdapter. The
 * adapter shares the activity's list by reference, recycles row views through a ViewHolder and
 * loads each icon with Glide. Tapping a row passes that row's URL to a new DownloadTask, with the
 * activity as context.
 */
package com.dorbedor.card.downloader;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class DocumentActivity extends AppCompatActivity {

    private ArrayList<ProfileModel> profileModelArrayList;
    private MyAppAdapter myAppAdapter;
    private ListView lvProfiles;
    private Toolbar toolbar;
    private ProgressDialog pDialog;

    /**
     * A network that is still connecting counts as available. getActiveNetworkInfo returns null
     * when there is no default network, and the null check turns that into false.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        setToolbar();
        AdView mAdView = findViewById(R.id.ad_view);
        // Without a network the ad view is set to GONE rather than left empty, so it takes no
        // layout space.
        if (isInternetAvailable()){
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
        // The list is built once here and never changed afterwards, so each adapter position maps
        // to the same entry for the activity's lifetime.
        profileModelArrayList = new ArrayList<>();

        profileModelArrayList.add(new ProfileModel("New PAN Card Form", "http://www.pancard.org/uploads/6/6/1/4/6614347/padcard_form.pdf", R.drawable.icon));
        profileModelArrayList.add(new ProfileModel("Pan correction form","http://www.pancard.org/uploads/6/6/1/4/6614347/pan-correction-form.pdf", R.drawable.icon));
        profileModelArrayList.add(new ProfileModel("PAN Correction certificate","http://www.pancard.org/uploads/6/6/1/4/6614347/pan-correction-certificate.pdf", R.drawable.icon));
        profileModelArrayList.add(new ProfileModel("Address verification Certificate","http://www.pancard.org/uploads/6/6/1/4/6614347/address-verification-certificate-by-govt-officer.pdf", R.drawable.icon));
        profileModelArrayList.add(new ProfileModel("Form for Lost PAN","http://www.pancard.org/uploads/6/6/1/4/6614347/lost-pan-card-form.pdf", R.drawable.icon));
        profileModelArrayList.add(new ProfileModel("Form For Privited Limited Compaines","http://www.pancard.org/uploads/6/6/1/4/6614347/form-for-private-limited-companies.pdf", R.drawable.icon));
        profileModelArrayList.add(new ProfileModel("Application Form For Foreign Companies Entites","http://www.pancard.org/uploads/6/6/1/4/6614347/application-form-for-foreign-companies-entities.pdf", R.drawable.icon));
        profileModelArrayList.add(new ProfileModel("Form For Foreign Citizens Nationals","http://www.pancard.org/uploads/6/6/1/4/6614347/form-for-foreign-citizens-nationals.pdf", R.drawable.icon));


        lvProfiles = findViewById(R.id.lvProfiles);

        // The adapter keeps this same list object rather than a copy, so a later change to
        // profileModelArrayList would reach the ListView only after notifyDataSetChanged.
        myAppAdapter = new MyAppAdapter(profileModelArrayList, this);

        lvProfiles.setAdapter(myAppAdapter);

    }

    private void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // If the layout has no toolbar, the support action bar stays unset and no back navigation
        // is wired up.
        if (toolbar != null) {
            toolbar.setTitle("Pan Card Forms");
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_action_name);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    public class MyAppAdapter extends BaseAdapter
    {
        public class ViewHolder
        {
            TextView country;
            ImageView icon;
            TextView name;
        }


        public ArrayList<ProfileModel> profileList;
        public Context context;

        private MyAppAdapter(ArrayList<ProfileModel> apps, Context context)
        {
            this.profileList = apps;
            this.context = context;
        }

        @Override
        public int getCount()
        {
            return profileList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            // Ids equal positions, which stays consistent only because the list is fixed after
            // onCreate.
            return position;
        }

        @Override
        public View getView(final int position,  View convertView,  ViewGroup parent)
        {
            View rowView = convertView;
            MyAppAdapter.ViewHolder holder;

            // A null convertView means there is no row to recycle, so a new row is inflated and
            // its holder is attached as a tag. Passing parent with attachToRoot false takes layout
            // params from the ListView without adding the row to it twice.
            if(rowView == null)
            {

                LayoutInflater inflater = getLayoutInflater();
                rowView = inflater.inflate(R.layout.item_profile2, parent, false);
                // cache view fields into the holder
                holder = new MyAppAdapter.ViewHolder();
                holder.icon = rowView.findViewById(R.id.imgProfile);

                holder.name = rowView.findViewById(R.id.txtUsername);
                // associate the holder with the view for later lookup
                rowView.setTag(holder);

            }
            else
            {
                // view already defined, retrieve view holder
                holder = (MyAppAdapter.ViewHolder) convertView.getTag();
            }

            // fill data
            holder.name.setText(profileList.get(position).getName());
            // Glide loads the drawable resource id into the possibly recycled ImageView, tied to
            // the activity's lifecycle, and replaces any earlier request on that view.
            Glide.with(DocumentActivity.this).load(profileList.get(position).getIcon()).into(holder.icon);



            // A new listener is set on every bind, so a recycled row never keeps the previous
            // item's position. The final position parameter is what the anonymous class captures.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the constructor is called, and the task object is not stored, so the
                    // activity keeps no handle to it.
                    new DownloadTask(DocumentActivity.this, profileList.get(position).getUrl());
                }

            });

            return rowView;
        }

    }


}
