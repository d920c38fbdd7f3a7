package a3

import io.reactivex.rxjava3.core.Observable

/** The stream type of NovatekImpl's command layer: RxJava's Observable under its shrunk name. */
typealias f_2<T> = Observable<T>
