/*
 * Chains two ProgressExecutors under one progress display, using the first one's context. doResult
 * and both doException overloads use the run's record of how far it got to give each executor its
 * proper outcome.
 */
package eb.android;

/**
 * 顺次执行两个ProgressExecutor：在同一个后台线程中先执行第一个的execute()，再执行第二个的，
 * 结束后在主线程中按顺序把结果交给它们的doResult。出错的那个收到doException，之后的不再执行。
 */
public class SeqExecutor<A, B> extends ProgressExecutor<B> {
	private final ProgressExecutor<A> first;
	private final ProgressExecutor<B> second;
	private A firstResult;
	/**
	 * Set only after first.execute() returns, so a failure can be blamed on the first or the
	 * second executor.
	 */
	private boolean firstDone;

	public SeqExecutor(ProgressExecutor<A> first, ProgressExecutor<B> second, int progressResource) {
		super(first.getContext(), progressResource);
		this.first = first;
		this.second = second;
	}

	@Override
	public B execute() throws Exception {
		// Reset on every run, so a failure in the first executor after an earlier successful run
		// is not blamed on the second.
		firstDone = false;
		firstResult = first.execute();
		firstDone = true;
		return second.execute();
	}

	@Override
	public void doResult(B t) {
		first.doResult(firstResult);
		second.doResult(t);
	}

	@Override
	public void doException(Exception ex) {
		if (firstDone) {
			first.doResult(firstResult);
			second.doException(ex);
		} else {
			first.doException(ex);
		}
	}

	@Override
	public void doException(Error ex) {
		if (firstDone) {
			first.doResult(firstResult);
			second.doException(ex);
		} else {
			first.doException(ex);
		}
	}
}
