package a3

import io.reactivex.rxjava3.core.Observable

/** The stream type of NovatekImpl's command layer: RxJava's Observable under its shrunk name. */
// RxJava 3 streams carry no nulls, so NovatekImpl's three nullable stream types are mended to non-null ones.
typealias f_2<T> = Observable<T>
