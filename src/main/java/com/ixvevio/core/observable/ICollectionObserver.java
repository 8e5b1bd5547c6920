package com.ixvevio.core.observable;

/**
 * Told of each change of an ObservableCollection it was added to. An exception it throws is logged
 * by the collection and stops the delivery to the observers after it.
 */
public interface ICollectionObserver<T>
{
    void onCollectionChanged(ObservableCollection<T> sender, CollectionChangedEventArgs<T> args) throws Exception;
}
