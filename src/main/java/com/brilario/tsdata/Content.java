/*
 * Base content built on ManagedObject, reading "type" as an integer and "children" and "tags" as
 * arrays cast to typed lists. Tags go through a Lazy built in the constructor, so "tags" is read
 * only when getTags asks, while type and children are read on each call.
 */
package com.brilario.tsdata;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.brilario.tsutils.Lazy;

import java.util.List;

/**
 * Base content.
 *
 */
public abstract class Content extends ManagedObject {

    /**
     * Debugging tag used by the Android logger.
     */
    private static final String LOG_TAG = Content.class.getSimpleName();

    /**
     * Logging flag.
     */
    private static final boolean LOG_ENABLED = false;

    /**
     * Instance members.
     */
    @NonNull
    private final Lazy<List<Tag>> mLazyTags;

    /**
     * Constructor.
     */
    protected Content(@NonNull final String uid) {
        super(uid);

        mLazyTags = Lazy.createFromLoader(new Lazy.ILoader<List<Tag>>() {
            @Nullable
            @Override
            public List<Tag> load() {
                // The double cast through raw List yields List<Tag> without checking elements, so
                // a wrong element type fails only where an element is used as a Tag.
                List<Tag> lazyTagsValue = (List<Tag>) (List) getArrayProperty("tags");

                return lazyTagsValue;
            }
        });
    }

    @Nullable
    public Integer getType() {
        Integer returnValue = getIntProperty("type");

        return returnValue;
    }

    @Nullable
    protected List<Content> getChildrenElements() {
        List<Content> childrenList = (List<Content>) (List) getArrayProperty("children");

        return childrenList;
    }

    @Nullable
    public List<Tag> getTags() {
        List<Tag> tags = mLazyTags.get();

        return tags;
    }
}
