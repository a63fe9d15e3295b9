package app.settings;

import com.google.gson.reflect.TypeToken;
import com.zennora.analyzer.manager.optimize.bean.VpnInfo;

import java.util.List;

/**
 * 用于让 Gson 解析带泛型的 List<VpnInfo> 集合。
 */
public final class VpnListType extends TypeToken<List<? extends VpnInfo>> {}
