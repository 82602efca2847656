// Stand-in for the Domob SDK's ad listener interface (cn.domob.android.ads.f).
package cn.domob.android.ads;

public interface f {
}
