// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): only the members this app calls.
// dp.i_2 is the decompiler-flattened name of api.RefreshLayout; it is the same type (a sub-interface
// with nothing added), and SmartRefreshLayout passes itself as one to its listeners.
package dp;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface i_2 extends RefreshLayout {
}
