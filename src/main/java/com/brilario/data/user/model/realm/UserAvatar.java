/*
 * Stores an avatar's uuid, url and version as a Realm object. Its Builder supplies defaults of
 * empty strings and version -1, and build() hands it to the package-private constructor, which
 * copies the values through the setters; Realm uses the public no-arg constructor.
 */
package com.brilario.data.user.model.realm;

import io.realm.RealmObject;
import io.realm.com_brilario_data_user_model_realm_UserAvatarRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@SuppressWarnings("unused")
public class UserAvatar extends RealmObject
        implements com_brilario_data_user_model_realm_UserAvatarRealmProxyInterface {
    private String uuid;

    private String url;

    private Integer version;

    // The extra parameter only distinguishes this constructor from the private one.
    UserAvatar(Builder builder, byte ignored) {
        this(builder);
        // Only a Realm-generated proxy subclass implements RealmObjectProxy, so this injection
        // runs for proxies and not for plain avatars.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    private UserAvatar(Builder builder) {
        this.realmSet$uuid(builder.uuid);
        this.realmSet$url(builder.url);
        this.realmSet$version(builder.version);
    }

    public UserAvatar() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Builds the text by concatenation, so a null field prints as the word null; a default avatar
     * prints uuid = '' url = '' version = '-1'.
     */
    public String toString() {
        return "UserAvatar { uuid = '" + this.realmGet$uuid() + "' url = '" + this.realmGet$url()
                + "' version = '" + this.realmGet$version() + "'} ";
    }

    public static final class Builder {
        public String uuid;
        public String url;
        public Integer version;

        public Builder() {
            this.uuid = "";
            this.url = "";
            // Autoboxed to an Integer, so an unset version reads as -1 rather than null.
            this.version = -1;
        }

        public final UserAvatar build() {
            return new UserAvatar(this, (byte) 0);
        }
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public String realmGet$uuid() {
        return uuid;
    }

    @Override
    public Integer realmGet$version() {
        return version;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$uuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public void realmSet$version(Integer version) {
        this.version = version;
    }
}
