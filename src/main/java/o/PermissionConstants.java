package o;

/** The permission sets under the name o.* importers use. */
public class PermissionConstants extends com.sysabex.biputil.permission.PermissionConstants {
}
