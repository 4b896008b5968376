/*
 * Shows a developer screen for choosing the data source. The choices are mock data or a server
 * whose API, connect, logo, avatar and branded-resource addresses are edited in text fields, with
 * production and development presets and a custom option that reloads stored values. onCreateView
 * binds the views to fields and calls refreshFields to mirror the stored UserPrefferences. onClick
 * then reacts to the radios by refilling the fields in memory only, while Save writes to
 * UserPrefferences and removes the fragment. The view fields are set only in onCreateView, so
 * refreshFields and onClick rely on it having run first.
 */
package com.quavavel.cxrate.development;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.quavavel.cxrate.R;
import com.quavavel.cxrate.UserPrefferences;
import com.quavavel.cxrate.activities.LocationSetActivity;
import com.quavavel.cxrate.fragments.dialogs.DialogShowCacheData;

public class DeveloperSettingsFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against the container.
        View rootView = inflater.inflate(R.layout.fragment_developer_settings, null);
        saveButton = (Button) rootView.findViewById(R.id.preferences_save);
        saveButton.setOnClickListener(this);
        resetButton = (Button) rootView.findViewById(R.id.preferences_reset);
        resetButton.setOnClickListener(this);
        locationButton = (Button)  rootView.findViewById(R.id.location_edit);
        locationButton.setOnClickListener(this);
        // This button is not kept in a field, so onClick recognises it by its resource id
        // directly.
        rootView.findViewById(R.id.developer_show_cache_data).setOnClickListener(this);

        mockRadio = (RadioButton) rootView.findViewById(R.id.mockRadio);
        mockRadio.setOnClickListener(this);
        devRadio = (RadioButton) rootView.findViewById(R.id.devRadio);
        devRadio.setOnClickListener(this);
        prodRadio = (RadioButton) rootView.findViewById(R.id.prodRadio);
        prodRadio.setOnClickListener(this);
        customRadio = (RadioButton) rootView.findViewById(R.id.customRadio);
        customRadio.setOnClickListener(this);

        logoPrefixEdit= (EditText) rootView.findViewById(R.id.editLogoPrefix);
        apiEndpointEdit= (EditText) rootView.findViewById(R.id.editApiEndpoint);
        connectEndpointEdit= (EditText) rootView.findViewById(R.id.editConnectEndpoint);
        avatarPrefixEdit= (EditText) rootView.findViewById(R.id.editAvatarPrefix);
        brandedPrefixEdit= (EditText) rootView.findViewById(R.id.editBrandedPrefix);

        endpointsLayout = (LinearLayout) rootView.findViewById(R.id.endpointsLayout);

        refreshFields();

        return rootView;
    }


    /**
     * Picks the radio from stored state: mock if the mock flag is set, custom if an API endpoint
     * is stored, otherwise production with its built-in addresses. The development radio is never
     * checked here, so after a save with it selected the screen reopens on custom, showing the
     * saved development addresses.
     */
    private void refreshFields(){
        if(UserPrefferences.isMockData()){
            endpointsLayout.setVisibility(View.GONE);
            mockRadio.setChecked(true);
        } else {
            endpointsLayout.setVisibility(View.VISIBLE);
            // The null argument is used only for this presence test; the reads that fill the
            // fields pass empty strings instead.
            if(UserPrefferences.getApiEndpoint(null)!=null) {
                this.apiEndpointEdit.setText(UserPrefferences.getApiEndpoint(""));
                this.connectEndpointEdit.setText(UserPrefferences.getConnectEndpoint(""));
                this.logoPrefixEdit.setText(UserPrefferences.getLogoPrefix(""));
                this.avatarPrefixEdit.setText(UserPrefferences.getAvatarUrlPrefix(""));
                this.brandedPrefixEdit.setText(UserPrefferences.getBrandedResourcesPrefix(""));
                customRadio.setChecked(true);
            } else {
                apiEndpointEdit.setText("https://api.exchange.example/ws");
                connectEndpointEdit.setText("https://api.exchange.example/connect/mobile");
                logoPrefixEdit.setText("http://api.exchange.example/uploads/org/logos/big_");
                // Avatar and branded prefixes have no preset, so every profile shows whatever is
                // stored for them.
                avatarPrefixEdit.setText(UserPrefferences.getAvatarUrlPrefix(""));
                brandedPrefixEdit.setText(UserPrefferences.getBrandedResourcesPrefix(""));
                prodRadio.setChecked(true);
            }
        }
    }

    /**
     * View references bound in onCreateView; they are null before it runs.
     */
    private LinearLayout endpointsLayout;
    private RadioButton mockRadio;
    private RadioButton devRadio;
    private RadioButton prodRadio;
    private RadioButton customRadio;
    private EditText logoPrefixEdit;
    private EditText apiEndpointEdit;
    private EditText connectEndpointEdit;
    private EditText avatarPrefixEdit;
    private EditText brandedPrefixEdit;
    private Button saveButton;
    private Button resetButton;
    private Button locationButton;

    @Override
    public void onClick(View v) {
        // Each check below tests the clicked id on its own rather than in an else-if chain. Radio
        // clicks only rewrite the fields or their visibility, so nothing is stored except through
        // Save or Reset.
        if(v.getId()==saveButton.getId()){
            // Mock sets only the flag and leaves the stored endpoint values as they were, so
            // choosing custom later finds them again.
            if(mockRadio.isChecked()){
                // Mock
                UserPrefferences.setMockData(true);
                Toast.makeText(getActivity(), "Saved", Toast.LENGTH_SHORT).show();
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
            } else {
                UserPrefferences.setMockData(false);
                String apiEndpoint = apiEndpointEdit.getText().toString().trim();
                String connectEndpoint = connectEndpointEdit.getText().toString().trim();
                String logoPrefix= logoPrefixEdit.getText().toString().trim();
                String avatarPrefix=avatarPrefixEdit.getText().toString().trim();
                String brandedPrefix=brandedPrefixEdit.getText().toString().trim();
                // Only API, connect and logo are required, checked after trimming, so a value of
                // only spaces counts as empty. Avatar and branded prefixes may be saved empty.
                // When this check fails, the fragment stays open.
                if(apiEndpoint.length()==0 || connectEndpoint.length()==0 || logoPrefix.length()==0 ){
                    Toast.makeText(getActivity(), "Some field is empty", Toast.LENGTH_SHORT).show();
                } else {
                    UserPrefferences.setApiEndpoint(apiEndpoint);
                    UserPrefferences.setConnectEndpoint(connectEndpoint);
                    UserPrefferences.setLogoPrefix(logoPrefix);
                    UserPrefferences.setAvatarUrlPrefix(avatarPrefix);
                    UserPrefferences.setBrandedResourcesPrefix(brandedPrefix);
                    Toast.makeText(getActivity(), "Saved", Toast.LENGTH_SHORT).show();
                    getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                }
            }
        }

        if(v.getId()==resetButton.getId()){
            // Reset changes the stored values, so refreshFields runs again to show them and
            // reselect the matching radio.
            UserPrefferences.resetDevelopmentSettings();
            refreshFields();
        }

        if(v.getId()==locationButton.getId()){
            startActivity(new Intent(getActivity(), LocationSetActivity.class));
        }

        if(v.getId()==R.id.developer_show_cache_data){
            DialogShowCacheData.show(UserPrefferences.getLanguage(), getActivity());
        }

        // The preset radios fill the fields but save nothing, so leaving without Save keeps the
        // stored settings.
        if(v.getId()==prodRadio.getId()){
            endpointsLayout.setVisibility(View.VISIBLE);
            apiEndpointEdit.setText("https://api.exchange.example/ws");
            connectEndpointEdit.setText("https://api.exchange.example/connect/mobile");
            logoPrefixEdit.setText("http://api.exchange.example/uploads/org/logos/big_");
            avatarPrefixEdit.setText(UserPrefferences.getAvatarUrlPrefix(""));
            brandedPrefixEdit.setText(UserPrefferences.getBrandedResourcesPrefix(""));
        }

        if(v.getId()==devRadio.getId()){
            endpointsLayout.setVisibility(View.VISIBLE);
            apiEndpointEdit.setText("https://dev.exchange.example/ws");
            connectEndpointEdit.setText("https://dev.exchange.example/connect/mobile");
            logoPrefixEdit.setText("http://dev.exchange.example/uploads/org/logos/big_");
            avatarPrefixEdit.setText(UserPrefferences.getAvatarUrlPrefix(""));
            brandedPrefixEdit.setText(UserPrefferences.getBrandedResourcesPrefix(""));
        }

        // Custom reloads the stored values, replacing any preset or typed text in the fields.
        if(v.getId()==customRadio.getId()){
            endpointsLayout.setVisibility(View.VISIBLE);
            apiEndpointEdit.setText(UserPrefferences.getApiEndpoint(""));
            connectEndpointEdit.setText(UserPrefferences.getConnectEndpoint(""));
            logoPrefixEdit.setText(UserPrefferences.getLogoPrefix(""));
            avatarPrefixEdit.setText(UserPrefferences.getAvatarUrlPrefix(""));
            brandedPrefixEdit.setText(UserPrefferences.getBrandedResourcesPrefix(""));
        }

        if(v.getId()==mockRadio.getId()){
            // Only hides the fields; their text is kept, but a mock save ignores it.
            endpointsLayout.setVisibility(View.GONE);
        }

    }
}
