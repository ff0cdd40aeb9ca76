package com.frank.www.base_library.component.router;

/**
 * A module's service, registered with ARouter under its key.
 */
public interface IComponentService {
}
