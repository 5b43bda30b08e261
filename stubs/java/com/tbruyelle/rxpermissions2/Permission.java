// Small replacement for com.github.tbruyelle:rxpermissions (RxPermissions 2), which the registry
// does not serve: the result of a runtime permission request. Written from the app's callers.
package com.tbruyelle.rxpermissions2;

/** Outcome for one permission, or for several combined (names joined with ", "). */
public class Permission {
    public final String name;
    public final boolean granted;
    /** True if a denied permission may be asked again with an explanation ("never ask" unset). */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted) {
        this(name, granted, false);
    }

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Permission)) {
            return false;
        }
        Permission p = (Permission) o;
        return granted == p.granted
                && shouldShowRequestPermissionRationale == p.shouldShowRequestPermissionRationale
                && (name == null ? p.name == null : name.equals(p.name));
    }

    @Override
    public int hashCode() {
        return ((name == null ? 0 : name.hashCode()) * 31 + (granted ? 1 : 0)) * 31
                + (shouldShowRequestPermissionRationale ? 1 : 0);
    }

    @Override
    public String toString() {
        return "Permission{name='" + name + "', granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale + '}';
    }
}
