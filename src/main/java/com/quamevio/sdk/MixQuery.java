/*
 * Runs a read-only query against the local QuameVioDb cache. A Builder fixes the context and a
 * type string, optional selection and orderBy values are set through chained calls, and query()
 * dispatches on the type to the matching database method. An unknown type, or a null result from
 * the database, yields an empty list.
 */
package com.quamevio.sdk;

import android.content.Context;

import com.quamevio.sdk.models.Dj;
import com.quamevio.sdk.models.Mix;
import com.quamevio.sdk.models.MixTag;
import com.quamevio.sdk.models.MixTrack;
import com.quamevio.sdk.models.QuameVioDb;
import com.quamevio.sdk.models.User;

import java.util.ArrayList;

public class MixQuery {

    private Context context;
    private String type;
    private String selection;
    private String orderBy;

    private MixQuery(Builder builder) {
        this.context = builder.context;
        this.type = builder.type;
        this.selection = builder.selection;
        this.orderBy = builder.orderBy;
    }

    /**
     * Maps a model class to its QuameVioDb query method, and any other class leaves the result
     * null. The cast is unchecked, so T must match the class passed in.
     */
    private <T> ArrayList<T> queryByClass(Class<?> clazz) {
        QuameVioDb db = QuameVioDb.getInstance();
        ArrayList<T> result = null;

        if (clazz == Mix.class) {
            result = (ArrayList<T>) db.queryMixes(context, selection, orderBy);
        } else if (clazz == Dj.class) {
            result = (ArrayList<T>) db.queryDj(context, selection, orderBy);
        } else if (clazz == MixTrack.class) {
            result = (ArrayList<T>) db.queryTracks(context, selection, orderBy);
        } else if (clazz == MixTag.class) {
            result = (ArrayList<T>) db.queryTags(context, selection, orderBy);
        } else if (clazz == User.class) {
            result = (ArrayList<T>) db.queryUsers(context, selection, orderBy);
        }

        return result;
    }

    /**
     * Search for data in cache based on query parameters
     */
    public <T> ArrayList<T> query() {
        ArrayList<T> returnObj = new ArrayList<>();
        QuameVioDb db = QuameVioDb.getInstance();
        // equals is called on type, so a null type throws NullPointerException. "mixes" goes to
        // the database directly, while the other four types go through queryByClass.
        if (type.equals("mixes")) {
            returnObj = (ArrayList<T>) db.queryMixes(context, selection, orderBy);
        } else if (type.equals("mix_tags")) {
            returnObj = queryByClass(MixTag.class);
        } else if (type.equals("djs")) {
            returnObj = queryByClass(Dj.class);
        } else if (type.equals("tracks")) {
            returnObj = queryByClass(MixTrack.class);
        } else if (type.equals("users")) {
            returnObj = queryByClass(User.class);
        }

        // Turns a null result into a new empty list, so query() never returns null.
        if (returnObj == null) {
            return new ArrayList<>();
        } else {
            return returnObj;
        }
    }

    public static class Builder {

        private String selection;
        private String orderBy;
        private final Context context;
        private final String type;

        /**
         * Context and type are required and fixed here. selection and orderBy stay null unless
         * set, and are passed to the database as they are.
         */
        public Builder(Context context, String type) {
            this.context = context;
            this.type = type;
        }

        public MixQuery build() {
            return new MixQuery(this);
        }

        public Builder withOrderBy(String orderBy) {
            this.orderBy = orderBy;
            return this;
        }

        public Builder withSelection(String selection) {
            this.selection = selection;
            return this;
        }

    }
}
