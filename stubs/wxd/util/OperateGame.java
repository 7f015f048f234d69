// Stand-in for the qitian (wxd) SDK's OperateGame (not the real SDK): told when a payment is done.
package wxd.util;

public interface OperateGame {
	void payFinish(String payStatus);
}
