/*
 * Renders a field name and its ids as a JSON-style key/value fragment.
 */
package com.brilario.welcome.onboarding;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class UserUpdateEntry {
    public String fieldName;
    public List<Integer> ids;

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("\"");
        builder.append(this.fieldName);
        builder.append("\":");

        // Two or more ids become an array, e.g. fieldName tags with ids [3, 7] gives "tags":[3,7].
        // One id gives "tags":3, and an empty list gives "tags": with no value.
        if (ids.size() > 1) {
            builder.append("[");
            builder.append(StringUtils.join(ids, ","));
            builder.append("]");
        } else {
            builder.append(StringUtils.join(ids, ","));
        }

        return builder.toString();
    }
}
