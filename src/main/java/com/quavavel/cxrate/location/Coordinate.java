/*
 * Holds a longitude and latitude pair that can be built from an Android Location, a Maps LatLng,
 * plain values or a Parcel, and can be passed between components as a Parcelable. writeToParcel
 * writes longitude and then latitude, and the Parcel constructor reads them in that same order.
 * CREATOR is what the framework uses to rebuild instances.
 */
package com.quavavel.cxrate.location;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 *  Координаты
 *
 */
public class Coordinate implements Parcelable {

    //широта
    private double latitude = 0;
    //долгота
    private double longitude = 0;
    
    
    public Coordinate(double latitude, double longitude) {
        super();
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Leaves both values at 0.
     */
    public Coordinate() {
        
    }

    public Coordinate(Location location) {
        super();
        longitude = location.getLongitude();
        latitude = location.getLatitude();
    }

    /**
     * Конструктор для сериализации внутренних объектов.
     * Важно помнить, что порядок данных должен быть одинаковым для чтения и записи.
     */
    public Coordinate(Parcel parcel) {
        // Reads longitude first to mirror writeToParcel; if only one side changes its order, the
        // two values are silently swapped.
        longitude = parcel.readDouble();
        latitude = parcel.readDouble();
    }
    
    public Coordinate(LatLng point) {
        super();
        longitude = point.longitude;
        latitude = point.latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    
    @Override
    public boolean equals(Object obj) {
        // Compares both doubles with ==, so every bit of each value has to match.
        Coordinate point = (Coordinate) obj;
        return this.latitude == point.getLatitude() && this.longitude == point.getLongitude();
    }


    @Override
    public int hashCode() {
        // Scales each value by 1E7, adds them, then truncates to int. For example, longitude 37.5
        // and latitude 55.7 give 375000000 + 557000000 = 932000000. Coordinates that are equal
        // always produce the same hash.
        return (int) (longitude*1E7 + latitude*1E7);
    }
    
    @Override
    public String toString() {
        // Prints longitude before latitude, the same order used in the parcel.
        return "[" + longitude + ", " +latitude +"]";
    }

    public void setLocation(Location location) {
        longitude = location.getLongitude();
        latitude = location.getLatitude();     
    }    

    /*
     * далее всё просто для parcable
     */

    
    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        // Именно в таком порядке данные будут читаться
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
    }

    public static final Parcelable.Creator<Coordinate> CREATOR = 
            new Parcelable.Creator<Coordinate>() {
        public Coordinate createFromParcel(Parcel pc) {
            return new Coordinate(pc);
        }
        
        public Coordinate[] newArray(int size) {
            return new Coordinate[size];
        }
    };    
    
}
