package unnamed;

import android.os.Looper;

public class MainThreadMutableValue extends yu2 
{
    public MainThreadMutableValue(Object value) 
    {
        super(value);
    }
    public MainThreadMutableValue()
    {
        super();
    }

    public final void postValue(Object value) 
	{
       AutoScrollRunnable r;
       boolean noPendingValue;
       Object lock = a;
        synchronized (lock)
		{
        	// Only a post that finds f equal to yu2.k schedules j. Later posts just replace f, so
        	// the runnable sees the latest value.
        	noPendingValue = this.f == yu2.k;
        	this.f = value;
        }
        if (!noPendingValue) 
		{
			return;
		}
        TaskExecutorHolder am = TaskExecutorHolder.getInstance();
        r = this.j;
        MainThreadExecutor helper = am.delegate;
        // Double-checked lazy creation of the main-looper handler under helper.lock.
        if (helper.mainHandler == null)
        {
        	synchronized (helper.lock)
        	{
        		if (helper.mainHandler == null)
        		{
        			helper.mainHandler = MainThreadExecutor.createHandler(Looper.getMainLooper());
        		}
        	}
        }
		helper.mainHandler.post(r);
    }
}
