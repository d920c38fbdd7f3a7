package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * A MutableLiveData whose posted values are delivered on the main thread; only the latest of
 * several quick posts is delivered.
 */
public class MainThreadMutableValue<T> extends MutableLiveData<T>
{
    public MainThreadMutableValue(T value)
    {
        super(value);
    }
    public MainThreadMutableValue()
    {
        super();
    }

    @Override
    public final void postValue(T value)
	{
        // LiveData.postValue keeps the pending value under its own lock and schedules one main-thread
        // set for any number of posts, which is what this class relies on.
        super.postValue(value);
    }
}
