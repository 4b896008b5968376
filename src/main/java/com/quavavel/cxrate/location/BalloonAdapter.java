/*
 * Builds the inner view of a Google Maps info window for a marker whose title holds an OrgItem as
 * JSON. getInfoWindow returns null, so the map keeps its default frame and asks getInfoContents
 * for the inner view. getInfoContents inflates the balloon layout, stores its views in fields,
 * builds a thumbnail image processor, and then calls setData to fill those views. setData reads
 * the fields that getInfoContents sets, so it has to run after it.
 */
package com.quavavel.cxrate.location;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.quavavel.cxrate.AppConfig;
import com.quavavel.cxrate.AppResources;
import com.quavavel.cxrate.R;
import com.quavavel.cxrate.Utils;
import com.quavavel.cxrate.domain.OrgItem;
import com.quavavel.cxrate.view.async.ChainImageProcessor;
import com.quavavel.cxrate.view.async.ImageProcessor;
import com.quavavel.cxrate.view.async.MaskImageProcessor;
import com.quavavel.cxrate.view.async.ScaleImageProcessor;
import com.quavavel.cxrate.view.async.imageview.AsyncImageView;

public class BalloonAdapter implements GoogleMap.InfoWindowAdapter {
    LayoutInflater inflater=null;
    /**
     * Rebuilt on every getInfoContents call; setData passes the current processor to the logo view
     * before it loads the logo URL.
     */
    private ImageProcessor imageProcessor;

    /**
     * Snippet value that marks the user's own position marker. setData compares against it with
     * equals and leaves the inflated layout as it is for such a marker.
     */
    public static final String IS_MY_LOCATION_MARKER = "###%%%MY_LOCATION###%%%";

    /**
     * These view references are replaced on each getInfoContents call, so they always point at the
     * most recently inflated balloon.
     */
    private TextView addressView;
    private TextView informationView;
    private TextView nameView;
    private AsyncImageView logoImage;

    private FragmentActivity activity;

    public BalloonAdapter(LayoutInflater inflater, FragmentActivity activity){
        this.inflater = inflater;
        this.activity = activity;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null makes the map draw its default window frame and then call getInfoContents
        // for the content.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {

        // A fresh view is inflated with no parent on every call, so no state carries over from an
        // earlier balloon.
        View v = inflater.inflate(R.layout.balloon, null);
        addressView = (TextView) v.findViewById(R.id.address_view);
        addressView.setTypeface(AppResources.typeFaceRobotoBold);
        
        nameView = (TextView) v.findViewById(R.id.name_view);
        nameView.setTypeface(AppResources.typeFaceRobotoRegular);

        informationView = (TextView) v.findViewById(R.id.information_view);
        informationView.setTypeface(AppResources.typeFaceRobotoLight);
        
        logoImage = (AsyncImageView) v.findViewById(R.id.logo_image);
        logoImage.setImageProcessor(imageProcessor);
        logoImage.setDefaultImageResource(R.drawable.ic_default_logo);


        final int size = AppConfig.getThumbSize();
        final int radius = AppConfig.getThumbRadius();

        // Chooses one of two thumbnail shapes with even odds on each call: a rounded mask built
        // from the radius, or the octagon mask bitmap drawn below.
        boolean randomSquare = Math.random() >= 0.5;
        if (randomSquare)
                imageProcessor = 
                    new ChainImageProcessor (
                            new ScaleImageProcessor(size, size, ImageView.ScaleType.FIT_XY),
                            new MaskImageProcessor(radius));
        else {
            // Octagon with each corner cut by radius. For size 100 and radius 20 the vertices are
            // (20,0), (80,0), (100,20), (100,80), (80,100), (20,100), (0,80) and (0,20).
            Path path = new Path();
            path.moveTo(radius,0);
            path.lineTo(size - radius, 0);
            path.lineTo(size, radius);
            path.lineTo(size, size - radius);
            path.lineTo(size - radius, size);
            path.lineTo(radius, size);
            path.lineTo(0, size - radius);
            path.lineTo(0, radius);
            path.close();
            
            // The mask bitmap is size by size, the same target that is passed to the scale step.
            Bitmap mask = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(mask);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // The path is filled and stroked in one opaque colour on a transparent ARGB_8888
            // bitmap, and anti-aliasing softens the diagonal edges.
            paint.setColor(Color.RED);
            canvas.drawPath(path, paint);
            
            // Both branches build the same chain: a FIT_XY scale to size by size, followed by the
            // mask processor.
            imageProcessor = 
                            new ChainImageProcessor (
                                    new ScaleImageProcessor(size, size, ImageView.ScaleType.FIT_XY),
                                    new MaskImageProcessor(mask));
        }
        
        // Fills the views that were just stored in fields, so it must come after the findViewById
        // lookups above.
        setData(marker);

        return v;
    }
    
    /**
     * Decodes the marker title as JSON into an OrgItem and shows its name, address, optional
     * information and optional logo. The snippet must not be null, because equals is called on it.
     */
    public void setData(Marker marker) {
            
       if (!marker.getSnippet().equals(BalloonAdapter.IS_MY_LOCATION_MARKER)) {
           Gson gson = new Gson();
           OrgItem selectedItem = 
                   gson.fromJson(marker.getTitle(), OrgItem.class);
           
           String logoFileName = selectedItem.getLogoFileName();
           String orgName = selectedItem.getName();
           String address = selectedItem.getAddress().getAddressString();
           String information = selectedItem.getInformation();
           
           nameView.setVisibility(View.VISIBLE);
           nameView.setText(Utils.fromHtml(orgName));
           
            addressView.setVisibility(View.VISIBLE);
            addressView.setText(Utils.fromHtml(address));
           
            // Hidden by default, and made visible only when the item carries information text.
            informationView.setVisibility(View.GONE);
            if (information != null) {
                    informationView.setVisibility(View.VISIBLE);
                    informationView.setText(Utils.fromHtml(information));
            }
            
            // With no logo file name the image view is removed from the layout. Otherwise a URL is
            // built from the file name and loaded into the async view with the current processor.
            if (logoFileName != null) {
                    logoImage.setVisibility(View.VISIBLE);
                    logoImage.setImageProcessor(imageProcessor);
                    logoImage.setUrl(AppResources.getLogoUrl(logoFileName));
            } else
                    logoImage.setVisibility(View.GONE);
       }
    }    
}
