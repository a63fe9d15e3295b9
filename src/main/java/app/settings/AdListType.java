package app.settings;

import com.google.gson.reflect.TypeToken;
import com.zennora.analyzer.manager.optimize.bean.AdDeploy;

import java.util.List;

/**
 * 用于让 Gson 解析带泛型的 List<AdDeploy> 集合。
 */
public final class AdListType extends TypeToken<List<? extends AdDeploy>> {}
