/*
 * Stores one hive group's name and slug as a Realm object. Values come either from a Builder
 * through the setter-based constructor, or through the setters after the no-arg constructor.
 */
package com.brilario.data.user.model.realm;

import io.realm.RealmObject;
import io.realm.com_brilario_data_user_model_realm_HiveGroupRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.apache.commons.lang3.builder.ToStringBuilder;

@SuppressWarnings("unused")
public class HiveGroup extends RealmObject
        implements com_brilario_data_user_model_realm_HiveGroupRealmProxyInterface {

    private String name;

    private String slug;

    // The extra parameter only distinguishes this constructor from the private one.
    public HiveGroup(Builder builder, byte ignored) {
        this(builder);
        // RealmObjectProxy is implemented only by Realm-generated subclasses, so plain instances
        // skip the context injection.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    private HiveGroup(Builder builder) {
        // Calls the setters instead of assigning fields, so a subclass that overrides them
        // receives both values.
        this.realmSet$name(builder.name);
        this.realmSet$slug(builder.slug);
    }

    public HiveGroup() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String toString() {
        return new ToStringBuilder(this)
                .append("name", this.realmGet$name()).append("slug", this.realmGet$slug()).toString();
    }

    /**
     * The fields have no defaults, so both stay null unless the caller sets them before passing
     * the Builder to the public constructor.
     */
    public static final class Builder {
        public String name;

        public String slug;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$slug() {
        return slug;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$slug(String slug) {
        this.slug = slug;
    }
}
