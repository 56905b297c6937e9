// Stand-in for FlycoTabLayout (com.flyco.tablayout, not served on Maven Central for the support library): only the members this app calls.
// tab.TabEntity is another flattened name of its listener.CustomTabEntity, the same type as ck.a_2.
package tab;

public interface TabEntity extends ck.a_2 {
}
