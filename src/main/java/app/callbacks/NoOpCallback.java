package app.callbacks;

public class NoOpCallback
        implements LifecycleCallback
{
    @Override
    public void onStart()
    {
    }

    @Override
    public void onStop()
    {
    }
}
