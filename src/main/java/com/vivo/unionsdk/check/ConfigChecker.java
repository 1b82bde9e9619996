/*
 * Checks an app's setup against a component description bundled in its assets. doTask reads an
 * asset into memory and hands it to XmlConfigParser to get a ComponentConfig, then reads the app's
 * manifest through ManifestReader. It then runs a fixed series of comparisons between the two:
 * activities with their intent filters, receivers, services and meta-data, plus an optional JSON
 * asset check and a resource-name check. Each check appends a message to the shared errors list
 * instead of stopping, so one run reports every problem together. reportErrors runs from the
 * finally block, logs the list, and throws IllegalArgumentException when it is not empty.
 */
package com.vivo.unionsdk.check;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.vivo.unionsdk.ManifestData;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigChecker extends SafetyTask{
    private Context context;
    /**
     * Shared by every check and read by reportErrors; it is never cleared, so a second doTask call
     * on the same instance would report the first run's messages again.
     */
    private ArrayList<String> errors = new ArrayList<>();
    public ConfigChecker(Context context) {
        // Only assets, resources and the package name are needed, so the application context is
        // kept rather than whatever context the caller passed.
        this.context = context.getApplicationContext();
    }
    @Override
    public void doTask() {
        // 读取配置文件
        InputStream is = null;
        // The outer try exists so the finally block closes the stream and reports errors even when
        // a step below returns early.
        try {
            try {
                is = context.getAssets().open(StringDecoderB.decode(new byte[]{}, 213));
            } catch (IOException e) {
                // An open failure is only logged here; the null check below is what turns it into
                // a recorded error.
                LOG.e(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 205), e);
            }
            if (null == is) {
                errors.add(StringDecoderB.decode(new byte[]{}, 56));
                return;
            }
            byte[] config = null;
            try {
                config = readStream(is);
            } catch (IOException e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 77), e);
            }
            // A read failure returns without adding to errors, so in this case reportErrors logs
            // but does not throw.
            if (config == null) {
                LOG.e(StringDecoderB.decode(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 181));
                return;
            }
            // 解析配置
            ByteArrayInputStream bis = new ByteArrayInputStream(config);
            // The whole asset is already in memory, so the parser gets a fresh in-memory stream
            // and the asset stream only needs closing in finally.
            ComponentConfig localConfig = XmlConfigParser.parse(context, bis);
            if (localConfig == null) {
                errors.add(StringDecoderB.decode(new byte[]{}, 173));
                return;
            }
            ManifestData manifestData = ManifestReader.parseManifest(context);
            if (manifestData == null) {
                errors.add(StringDecoder.decode(new byte[]{}, 54));
                return;
            }
            // 检验四大组件
            checkComponents(localConfig, manifestData);
            // The checks do not depend on each other and only append to errors, so their order
            // only sets the order of messages in the report.
            checkExcluded(localConfig, manifestData);
            checkConflicts(localConfig, manifestData);
            checkMissingEntries(localConfig, manifestData);
            checkMetaData(localConfig, manifestData);
            checkOutwardConfig();
            // 其它资源校验
            checkResources(localConfig);
        } finally {
            // Closing comes before reportErrors because reportErrors may throw; if it does, its
            // exception replaces any exception thrown from the try block.
            FileUtils.closeQuietly(is);
            reportErrors();
        }
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in this package, so a
     * positive result means the name already exists, and each such name adds one error.
     */
    private void checkResources(ComponentConfig localConfig) {
        ArrayList<String> ids = localConfig.getIds();
        ArrayList<String> layouts = localConfig.getLayouts();
        ArrayList<String> drawables = localConfig.getDrawables();
        for (String id : ids) {
            int identify = context.getResources().getIdentifier(id, StringDecoder.decode(new byte[]{}, 182), context.getPackageName());
            if (identify > 0) {
                errors.add(StringDecoder.decode(new byte[]{}, 106) + id);
            }
        }
        for (String layout : layouts) {
            int identify = context.getResources().getIdentifier(layout, StringDecoderB.decode(new byte[]{}, 240), context.getPackageName());
            if (identify > 0) {
                errors.add(StringDecoder.decode(new byte[]{}, 98) + layout);
            }
        }
        for (String drawable : drawables) {
            int identify = context.getResources().getIdentifier(drawable, StringDecoderB.decode(new byte[]{}, 243), context.getPackageName());
            if (identify > 0) {
                errors.add(StringDecoder.decode(new byte[]{}, 38) + drawable);
            }
        }
    }

    /**
     * A local activity must exist in the manifest under the same name and have the same type, and
     * only then are its intent filters compared.
     */
    private void checkComponents(ComponentConfig localConfig, ManifestData manifestData) {
        // 校验activity: 1必须存在，2类型必须对，3filter配置必须一样
        ArrayList<ActivityInfo2> localActivities = localConfig.getActivities();
        ArrayList<ActivityInfo2> localReceivers = localConfig.getActivityItems();
        Map<String, ActivityInfo2> manifestActivities = manifestData.getActivities();
        for (ActivityInfo2 localActivity : localActivities) {
            String localActivityName = localActivity.getName();
            ActivityInfo2 in = manifestActivities.get(localActivityName);
            if (null == in) {
                errors.add(StringDecoder.decode(new byte[]{}, 248) + localActivityName);
                continue;
            }
            // 1. 类型必须一致
            int localActivityType = localActivity.getType();
            int manifestActivityType = in.getType();
            // A type mismatch skips the filter comparison, so each activity adds at most one of
            // these two messages.
            if (localActivityType != manifestActivityType) {
                errors.add(StringDecoder.decode(new byte[]{}, 233) + localActivityName);
                continue;
            }
            // 2. intent-filers是否包含
            checkIntentFilters(localActivity.getFilters(), in.getFilters(), localActivityName);
        }
        // This loop runs the other way round: items from getActivityItems are errors when they are
        // present in the manifest's activity map.
        for (ActivityInfo2 localReceiver : localReceivers) {
            String localReceiverName = localReceiver.getName();
            ActivityInfo2 in = manifestActivities.get(localReceiverName);
            if (null != in) {
                errors.add(StringDecoder.decode(new byte[]{}, 135) + localReceiverName);
            }
        }
    }

    /**
     * Excluded items must be absent from the manifest's receivers; each one found adds an error.
     */
    private void checkExcluded(ComponentConfig localConfig, ManifestData manifestData) {
        ArrayList<ComponentInfo> localExcluded = localConfig.getExcludedItems();
        Map<String, ComponentInfo> manifestReceivers = manifestData.getReceivers();
        for (ComponentInfo excluded : localExcluded) {
            String excludedName = excluded.getName();
            ComponentInfo in = manifestReceivers.get(excludedName);
            if (null != in) {
                errors.add(StringDecoderB.decode(new byte[]{}, 1) + excludedName);
            }
        }

    }

    /**
     * Items from getReceiverItems are looked up in the manifest's activity map, and each hit adds
     * an error.
     */
    private void checkConflicts(ComponentConfig localConfig, ManifestData manifestData) {
        ArrayList<ActivityInfo2> conflicts = localConfig.getReceiverItems();
        Map<String, ActivityInfo2> manifestActiviesMap = manifestData.getActivityMap();
        for (ActivityInfo2 conflict : conflicts) {
            String confilictName = conflict.getName();
            ActivityInfo2 in = manifestActiviesMap.get(confilictName);
            if (null != in) {
                errors.add(StringDecoder.decode(new byte[]{}, 8) + confilictName);
            }
        }
    }

    /**
     * Each local service item must be present in the manifest's services, matched by exact name.
     */
    private void checkMissingEntries(ComponentConfig localConfig, ManifestData manifestData) {
        // 必须存在的服务
        ArrayList<ComponentInfo> localServices = localConfig.getServiceItems();
        Map<String, ComponentInfo> manifestServicesMap = manifestData.getServices();
        for (ComponentInfo localService : localServices) {
            String localServiceName = localService.getName();
            ComponentInfo in = manifestServicesMap.get(localServiceName);
            if (null == in) {
                errors.add(StringDecoderB.decode(new byte[]{}, 79) + localServiceName);
            }
        }
    }

    /**
     * With no local meta-data items nothing is checked, even when the manifest bundle is null.
     */
    private void checkMetaData(ComponentConfig localConfig, ManifestData manifestData) {
        ArrayList<ComponentItem> localMetas = localConfig.getMetaDataItems();
        BaseBundle manifestMetas = manifestData.getMetaData();
        if (localMetas.isEmpty()) {
            return;
        }
        if (null == manifestMetas) {
            for (ComponentItem item : localMetas) {
                errors.add(StringDecoder.decode(new byte[]{}, 164) + item.getName());
            }
        } else {
            for (ComponentItem item : localMetas) {
                String name = item.getName();
                String value = item.getValue();
                String configValue = manifestMetas.getString(name);
                // BaseBundle.getString returns null for a value that is not a String, so a
                // non-string meta-data value counts as missing. For example, local value "" passes
                // with any non-empty manifest value, while local "1" against manifest "2" adds an
                // error.
                if (TextUtils.isEmpty(configValue)) {
                    errors.add(StringDecoder.decode(new byte[]{}, 198) + name);
                } else if (!TextUtils.isEmpty(value) && !value.equals(configValue)) {
                    errors.add(StringDecoder.decode(new byte[]{}, 31) + name);
                }
            }
        }
    }

    private void checkOutwardConfig() {
        // The whole check is skipped unless MiitHelper.isOutward() is true.
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(StringDecoderB.decode(new byte[]{}, 81));
            if (null == inputStream) {
                errors.add(StringDecoderB.decode(new byte[]{}, 13));
            } else {
                // Lines are joined without separators before parsing, so the text must stay valid
                // JSON with its line breaks removed.
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                JSONObject json = new JSONObject(sb.toString());
                // Each level holds a string that is itself JSON and is parsed again; a missing or
                // empty value at any level falls through to the error below.
                String cloudConfig = JsonParser.getString(json, StringDecoder.decode(new byte[]{}, 157));
                if (!TextUtils.isEmpty(cloudConfig)) {
                    json = new JSONObject(cloudConfig);
                    String accountCloudCotrolConfig = JsonParser.getString(json, StringDecoder.decode(new byte[]{}, 174));
                    if (!TextUtils.isEmpty(accountCloudCotrolConfig)) {
                        json = new JSONObject(accountCloudCotrolConfig);
                        String orignType = JsonParser.getString(json, StringDecoderB.decode(new byte[]{}, 21));
                        // This is the only way out without an error: the innermost value must be
                        // non-empty and differ from the decoded constant.
                        if (!TextUtils.isEmpty(orignType) && !orignType.equals(StringDecoderB.decode(new byte[]{}, 122))) {
                            return;
                        }
                    }
                }
                // Reached when any nested level is missing or empty, or when the innermost value
                // equals the constant.
                errors.add(StringDecoder.decode(new byte[]{}, 120));
            }
        } catch (IOException e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 173), e);
            // Only a failed open records an error; an IOException while reading an opened stream
            // is just logged.
            if (null == inputStream) {
                errors.add(StringDecoder.decode(new byte[]{}, 34));
                return;
            }
        } catch (JSONException e) {
            // Malformed JSON at any level is logged and adds no error.
            LOG.e(StringDecoder.decode(new byte[]{}, 6), StringDecoderB.decode(new byte[]{}, 111), e);
            return;
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Both lists are copied, and every source and target filter that overlaps a filter on the
     * other side is removed from its copy; anything left over means the filter sets differ and
     * adds one error under name. Two empty lists add nothing, and one empty list against a
     * non-empty one always adds an error.
     */
    private void checkIntentFilters(ArrayList<IntentFilter> sourceList, ArrayList<IntentFilter> targetList, String name) {
        ArrayList<IntentFilter> differSource = new ArrayList<>();
        ArrayList<IntentFilter> differTarget = new ArrayList<>();
        int sourceSize = sourceList.size();
        int targetSize = targetList.size();
        if (sourceSize == 0) {
            differTarget.addAll(targetList);
        } else if (targetSize == 0) {
            differSource.addAll(sourceList);
        } else {
            differSource.addAll(sourceList);
            differTarget.addAll(targetList);
            for (int i = 0; i < sourceSize; i++) {
                IntentFilter source = sourceList.get(i);
                boolean duplicate = false;
                for (int j = 0; j < targetSize; j++) {
                    IntentFilter target = targetList.get(j);
                    // The flag is never reset inside the inner loop, so once a target overlaps,
                    // that target and every later target are removed from differTarget for this
                    // source.
                    if (filtersOverlap(source, target)) {
                        duplicate = true;
                    }
                    if (duplicate) {
                        differTarget.remove(target);
                    }
                }
                if (duplicate) {
                    differSource.remove(source);
                }
            }
        }
        if (differTarget.size() > 0 || differSource.size() > 0) {
            errors.add(StringDecoder.decode(new byte[]{}, 154) + name);
        }
    }

    /**
     * Parts are compared in a fixed order and the first mismatch ends the comparison; two filters
     * overlap only when all five parts match.
     */
    private boolean filtersOverlap(IntentFilter filter1, IntentFilter filter2) {
        // Actions
        if (!matchesFilterPart(filter1, filter2, 0)) {
            return false;
        }
        // Categories
        if (!matchesFilterPart(filter1, filter2, 1)) {
            return false;
        }
        // Schemes
        if (!matchesFilterPart(filter1, filter2, 2)) {
            return false;
        }
        // Authorities
        if (!matchesFilterPart(filter1, filter2, 3)) {
            return false;
        }
        //Paths
        return matchesFilterPart(filter1, filter2, 4);
    }

    /**
     * part picks actions (0), categories (1), schemes (2), authorities (3) or paths (4); any other
     * value leaves both sizes at 0 and returns true.
     */
    private boolean matchesFilterPart(IntentFilter filter1, IntentFilter filter2, int part) {
        int size1 = 0;
        int size2 = 0;
        if (part == 0) {
            size1 = filter1.countActions();
            size2 = filter2.countActions();
        } else if (part == 1) {
            size1 = filter1.countCategories();
            size2 = filter2.countCategories();
        } else if (part == 2) {
            size1 = filter1.countDataSchemes();
            size2 = filter2.countDataSchemes();
        } else if (part == 3) {
            size1 = filter1.countDataAuthorities();
            size2 = filter2.countDataAuthorities();
        } else if (part == 4) {
            size1 = filter1.countDataPaths();
            size2 = filter2.countDataPaths();
        }
        // Counts must be equal, and then each entry of filter1 must equal some entry of filter2,
        // in any order; for example actions {A, B} against {B, A} match.
        if (size1 != size2) {
            return false;
        }
        for (int i = 0; i < size1; i++) {
            boolean hasFound = false;
            for (int j = 0; j < size2; j++) {
                String s1 = null;
                String s2 = null;
                if (part == 0) {
                    s1 = filter1.getAction(i);
                    s2 = filter2.getAction(j);
                } else if (part == 1) {
                    s1 = filter1.getCategory(i);
                    s2 = filter2.getCategory(j);
                } else if (part == 2) {
                    s1 = filter1.getDataScheme(i);
                    s2 = filter2.getDataScheme(j);
                } else if (part == 3) {
                    // Authorities are compared by host only, and paths only by their path string.
                    s1 = filter1.getDataAuthority(i).getHost();
                    s2 = filter2.getDataAuthority(j).getHost();
                } else if (part == 4) {
                    s1 = filter1.getDataPath(i).getPath();
                    s2 = filter2.getDataPath(j).getPath();
                }
                if (s1.equals(s2)) {
                    hasFound = true;
                }
            }
            if (!hasFound) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the stream into memory in 4096-byte chunks until read returns -1; it does not close
     * the stream, which the caller closes in finally.
     */
    private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int byteCount;
        while ((byteCount = in.read(buffer)) != -1) {
            baos.write(buffer, 0, byteCount);
        }
        return baos.toByteArray();
    }
    /**
     * Joins all messages with a decoded separator, logs the result at info level, and throws only
     * when at least one error was recorded.
     */
    private void reportErrors() {
        StringBuilder errorBuilder = new StringBuilder();
        for (String e : errors) {
            errorBuilder.append(e + StringDecoderB.decode(new byte[]{}, 147));
        }
        // An empty list still logs a message, with a decoded placeholder in place of the error
        // text.
        if (TextUtils.isEmpty(errorBuilder.toString())) {
            errorBuilder.append(StringDecoderB.decode(new byte[]{}, 243));
        }
        String errorMessage = StringDecoder.decode(new byte[]{}, 28) + errorBuilder.toString() + StringDecoder.decode(new byte[]{}, 24);
        LOG.i(StringDecoderB.decode(new byte[]{}, 111), errorMessage);
        if (!errors.isEmpty()) {
            throw new IllegalArgumentException(StringDecoderB.decode(new byte[]{}, 63) + errorBuilder.toString() + StringDecoderB.decode(new byte[]{}, 194));
        }
    }
}
