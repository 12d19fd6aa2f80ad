// Stand-in for the Facebook SDK (a sign-in and social service is not rebuilt): the callback
// manager that a dialog's callback is registered with.
package com.facebook;

public interface CallbackManager
{
    class Factory
    {
        public static CallbackManager create()
        {
            // Returns an empty manager; the SDK's also routes activity results to registered
            // callbacks.
            return new CallbackManager() {};
        }
    }
}
